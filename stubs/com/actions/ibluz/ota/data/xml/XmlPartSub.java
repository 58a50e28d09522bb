/*
 * Stand-in for the speaker maker's OTA SDK (not served by any registry): one file name that a
 * part takes, read by Simple XML.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "file", strict = false)
public class XmlPartSub {
    @Attribute
    private String name;

    public String getName() {
        return name;
    }
}

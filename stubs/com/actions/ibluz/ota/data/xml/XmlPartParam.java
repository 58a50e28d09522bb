/*
 * Stand-in for the speaker maker's OTA SDK (not served by any registry): a part's maximum size
 * and whether it needs a backup, read by Simple XML.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "param", strict = false)
public class XmlPartParam {
    @Attribute
    private int size;
    @Attribute(required = false)
    private boolean backup = true;

    public int getSize() {
        return size;
    }

    public boolean needBackUp() {
        return backup;
    }
}

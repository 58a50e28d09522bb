/*
 * Stand-in for the speaker maker's OTA SDK (not served by any registry): the root of a firmware
 * part table, read by Simple XML. See README, "Stand-ins", for the format.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "config", strict = false)
public class XmlRoot {
    @ElementList(inline = true, entry = "part")
    private List<XmlPartConfig> xmlPartConfigs;

    public XmlRoot() {
    }

    public XmlRoot(List<XmlPartConfig> xmlPartConfigs) {
        this.xmlPartConfigs = xmlPartConfigs;
    }

    public List<XmlPartConfig> getXmlPartConfigs() {
        return xmlPartConfigs;
    }
}

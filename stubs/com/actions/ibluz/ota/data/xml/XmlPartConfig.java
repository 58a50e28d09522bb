/*
 * Stand-in for the speaker maker's OTA SDK (not served by any registry): one part of the
 * firmware part table, read by Simple XML.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "part", strict = false)
public class XmlPartConfig {
    @Attribute
    private int id;
    @Attribute(required = false)
    private String description;
    @Element(name = "param")
    private XmlPartParam xmlPartParam;
    @ElementList(inline = true, entry = "file", required = false)
    private List<XmlPartSub> xmlPartSubs;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public XmlPartParam getXmlPartParam() {
        return xmlPartParam;
    }

    public List<XmlPartSub> getXmlPartSubs() {
        return xmlPartSubs;
    }
}

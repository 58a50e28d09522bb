/*
 * Parses a part-layout XML document, or wraps a list of part configs, into one XmlRoot and answers
 * questions about its parts for an update flow. Every query walks the XmlRoot's part list and
 * takes the first entry whose id matches, so a repeated id is only seen once. Part ids 1 to 15 are
 * rejected by both the id and file-name checks, so only other configured ids count as valid file
 * parts. isValidFilePart chains the id, size and file-name checks with short-circuit evaluation.
 */
package com.actions.ibluz.ota.updater;

import android.util.Log;

import com.actions.ibluz.ota.data.xml.XmlPartConfig;
import com.actions.ibluz.ota.data.xml.XmlPartSub;
import com.actions.ibluz.ota.data.xml.XmlRoot;

import e.c_2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class UpdatePartConfig {
    /**
     * Set once by a constructor and never reassigned; every lookup below reads its part list.
     */
    private XmlRoot xmlRoot;

    public UpdatePartConfig(InputStream xmlInputStream) throws Exception{
        // Persister maps the XML onto XmlRoot; any parse or mapping error propagates to the caller
        // as the declared Exception.
        Serializer xmlSerializer = new Persister();
        xmlRoot = xmlSerializer.read(XmlRoot.class,xmlInputStream);
    }

    public UpdatePartConfig(File xmlFile) throws Exception{
        Serializer serializer = new Persister();
        xmlRoot = serializer.read(XmlRoot.class,xmlFile);
    }

    public UpdatePartConfig(List<XmlPartConfig> xmlPartConfigs){
        xmlRoot = new XmlRoot(xmlPartConfigs);
    }

    public boolean isValidFilePartId(int partId){
        // Ids 1 to 15 are refused before the lookup even when configured; 0, negatives and ids
        // above 15 pass here, so a configured 16 returns true while a configured 3 returns false.
        if(partId>0&&partId<=15){
            return false;
        }
        List<XmlPartConfig> xmlPartConfigs = xmlRoot.getXmlPartConfigs();
        for (XmlPartConfig xmlPartConfig:xmlPartConfigs) {
            if(xmlPartConfig.getId()==partId){
                return true;
            }
        }
        return false;
    }

    public boolean isValidFilePartFileName(int partId,String fileName){
        // The same 1 to 15 exclusion as isValidFilePartId; a part with no sub entries yields an
        // empty type list and so returns false.
        if(partId>0&&partId<=15){
            return false;
        }
        List<String> validFileTypes = getPartValidFileTypes(partId);
        for (String validFileType:validFileTypes) {
            // Compares c_2.b of the candidate name against c_2.b of each configured sub name,
            // ignoring case.
            if(validFileType.equalsIgnoreCase(c_2.b(fileName))){
                return true;
            }
        }
        return false;

    }

    public boolean isValidFilePartSize(int partId,int fileSize){
        if(findPartConfig(partId)!=null){
            int partMaxSize = findPartConfig(partId).getXmlPartParam().getSize();
            // Strict comparison: with a configured size of 1024, a 1024-byte file fails and a
            // 1023-byte file passes.
            return partMaxSize>fileSize;
        }
        return false;
    }

    public boolean isValidFilePart(int partId,int fileSize,String fileName){
        Log.d("UpdatePartConfig", "isValidFilePart() called with: partId = [" + partId + "], size = [" + fileSize + "], fileName = [" + fileName + "]");
        // Later checks run only if earlier ones pass, so an unknown part never reaches the size or
        // name lookup.
        return isValidFilePartId(partId)&&isValidFilePartSize(partId,fileSize)&&isValidFilePartFileName(partId,fileName);
    }

    public int getPartMaxSize(int partId){
        if(findPartConfig(partId)!=null){
            return findPartConfig(partId).getXmlPartParam().getSize();
        }
        // An unknown part reports 0 rather than failing.
        return 0;
    }

    public boolean getPartNeedBackUp(int partId){
        if(findPartConfig(partId)!=null){
            return findPartConfig(partId).getXmlPartParam().needBackUp();
        }
        // An unknown part defaults to needing a backup.
        return true;
    }

    public List<String> getPartFileNames(int partId){
        List<String> fileNames = new ArrayList<>();
        // Returns raw sub names in config order, or an empty list when the part or its sub list is
        // absent.
        if(findPartConfig(partId)!=null&&findPartConfig(partId).getXmlPartSubs()!=null){
            List<XmlPartSub> xmlPartSubs = findPartConfig(partId).getXmlPartSubs();
            for (XmlPartSub xmlPartSub:xmlPartSubs) {
                fileNames.add(xmlPartSub.getName());
            }
        }
        return fileNames;
    }

    public List<String> getAllValidFileTypes(){
        // The set drops exact duplicates across parts, so the returned list has no defined order.
        Set<String> validFileTypes = new HashSet<>();
        List<Integer> partIds = getValidPartIds();
        for (Integer partId:partIds){
            if(findPartConfig(partId)!=null&&findPartConfig(partId).getXmlPartSubs()!=null){
                List<XmlPartSub> xmlPartSubs = findPartConfig(partId).getXmlPartSubs();
                for (XmlPartSub xmlPartSub:xmlPartSubs) {
                    validFileTypes.add(c_2.b(xmlPartSub.getName()));
                }
            }
        }
        return new ArrayList<>(validFileTypes);
    }

    protected List<String> getPartValidFileTypes(int partId){
        // Same collection as getAllValidFileTypes but limited to one part and without the id-range
        // filter.
        Set<String> validFileTypes = new HashSet<>();
        if(findPartConfig(partId)!=null&&findPartConfig(partId).getXmlPartSubs()!=null){
            List<XmlPartSub> xmlPartSubs = findPartConfig(partId).getXmlPartSubs();
            for (XmlPartSub xmlPartSub:xmlPartSubs) {
                validFileTypes.add(c_2.b(xmlPartSub.getName()));
            }
        }
        return new ArrayList<>(validFileTypes);
    }

    private XmlPartConfig findPartConfig(int partId){
        List<XmlPartConfig> xmlPartConfigs = xmlRoot.getXmlPartConfigs();
        // Stays null when no part has the id, which the callers above test before dereferencing.
        XmlPartConfig xmlResult = null;
        for (XmlPartConfig xmlPartConfig:xmlPartConfigs) {
            if(xmlPartConfig.getId()==partId){
                xmlResult = xmlPartConfig;
                break;
            }
        }
        return xmlResult;
    }

    public String getPartDescriptionById(int partId){
        List<XmlPartConfig> xmlPartConfigs = xmlRoot.getXmlPartConfigs();
        // Null when the id is absent; the first matching part's description wins.
        String description = null;
        for (XmlPartConfig xmlPartConfig:xmlPartConfigs){
            if(xmlPartConfig.getId()==partId) {
                description = xmlPartConfig.getDescription();
                break;
            }
        }
        return description;
    }

    public List<Integer> getValidPartIds(){
        List<Integer> partIds = new ArrayList<>();
        List<XmlPartConfig> xmlPartConfigs = xmlRoot.getXmlPartConfigs();
        for (XmlPartConfig xmlPartConfig:xmlPartConfigs) {
            // Keeps config order; a part id listed twice in the XML is added twice.
            if(isValidFilePartId(xmlPartConfig.getId())){
                partIds.add(xmlPartConfig.getId());
            }
        }
        return partIds;
    }

}

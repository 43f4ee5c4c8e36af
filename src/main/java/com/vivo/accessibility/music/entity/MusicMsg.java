/*
 * Carries one score, or one group header, through the app as a plain mutable record: every field
 * has a setter and nothing is derived or checked. Being Serializable it rides in an Intent extra,
 * so the play screen gets a copy, not the same object. It declares no serialVersionUID, so the JVM
 * derives one from the class's shape and a change to the fields changes it. It keeps Object's
 * equals and hashCode, so sets and contains checks, such as the score adapter's checked set, match
 * only the very same instance.
 */
package com.vivo.accessibility.music.entity;

import java.io.Serializable;

/**
 * One score: an item of the score service's lists (its fields are the JSON names that the service
 * sends), a local MusicXML file of the lead list, or a group header of that list. It travels to the
 * play screen as the "musicScore" extra.
 */
public class MusicMsg implements Serializable {

    private String fileId;
    private String fileName;
    private String authorName;
    private String fileUrl;
    private String filePath;
    private String fileType;
    private String fileMimeType;
    /**
     * Kept as the text it was given; like fileTime and fileDisplayTime, nothing here parses or
     * formats it.
     */
    private String fileSize;
    private String fileTime;
    private String fileDisplayTime;
    /**
     * A number, unlike fileTime and fileDisplayTime; no setter keeps the three in step.
     */
    private long modifyTime;
    private boolean defaultFile;
    private boolean leaded;
    /**
     * The score adapter keeps its own check state in a set and does not read this flag.
     */
    private boolean selected;
    private boolean beltaRa;
    /**
     * Boxed, so unlike the other flags it starts as null, not false, and setCollect accepts null.
     */
    private Boolean collect;
    /**
     * Marks a header item; the counters below are only what their setters were given, and nothing
     * recounts them from the group's scores.
     */
    private boolean fileHeader;
    private int fileParentIndex;
    private int fileTotalCount;
    private int fileUnselectCount;
    private int fileLeadedCount;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileMimeType() {
        return fileMimeType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileDisplayTime() {
        return fileDisplayTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public boolean isDefaultFile() {
        return defaultFile;
    }

    public boolean getLeaded() {
        return leaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isBeltaRa() {
        return beltaRa;
    }

    public boolean isFileHeader() {
        return fileHeader;
    }

    public int getFileParentIndex() {
        return fileParentIndex;
    }

    public int getFileTotalCount() {
        return fileTotalCount;
    }

    public int getFileUnselectCount() {
        return fileUnselectCount;
    }

    public int getFileLeadedCount() {
        return fileLeadedCount;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileMimeType(String fileMimeType) {
        this.fileMimeType = fileMimeType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setFileDisplayTime(String fileDisplayTime) {
        this.fileDisplayTime = fileDisplayTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setDefaultFile(boolean defaultFile) {
        this.defaultFile = defaultFile;
    }

    public void setLeaded(boolean leaded) {
        this.leaded = leaded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBeltaRa(boolean beltaRa) {
        this.beltaRa = beltaRa;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public void setFileHeader(boolean fileHeader) {
        this.fileHeader = fileHeader;
    }

    public void setFileParentIndex(int fileParentIndex) {
        this.fileParentIndex = fileParentIndex;
    }

    public void setFileTotalCount(int fileTotalCount) {
        this.fileTotalCount = fileTotalCount;
    }

    public void setFileUnselectCount(int fileUnselectCount) {
        this.fileUnselectCount = fileUnselectCount;
    }

    public void setFileLeadedCount(int fileLeadedCount) {
        this.fileLeadedCount = fileLeadedCount;
    }
}

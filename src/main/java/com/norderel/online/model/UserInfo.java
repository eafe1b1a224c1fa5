/*
 * Carries one company profile as plain text fields plus a list of CompanyImage entries, with a
 * getter and setter for each field. Code fills it either through the twelve-argument constructor
 * or through setters after the empty constructor, and reads it back through the getters. Nothing
 * checks or converts any value.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape, and
 * adding or removing fields changes it.
 */
public class UserInfo implements Serializable {


    private String strTitlepage;
    private String strLtd;
    private String strBuild;
    private String strAddress;
    private String strWebsite;
    private String nPhone;
    private String strEmail;
    private String strManage;
    private String strIndustry;
    private String strAbout;
    private String strServer;
    private String strLogo;
    /**
     * Holds CompanyImage objects despite the str prefix; it stays null unless setStrImages is
     * called, since no constructor sets it.
     */
    private List<CompanyImage> strImages;
    private String strCompany;

    public String getStrTitlepage() {
        return strTitlepage;
    }

    public void setStrTitlepage(String strTitlepage) {
        this.strTitlepage = strTitlepage;
    }

    public String getStrLogo() {
        return strLogo;
    }

    public void setStrLogo(String strLogo) {
        this.strLogo = strLogo;
    }

    /**
     * Hands back the stored list itself, not a copy, so a caller that adds or removes entries
     * changes this object's state.
     */
    public List<CompanyImage> getStrImages() {
        return strImages;
    }

    public void setStrImages(List<CompanyImage> strImages) {
        this.strImages = strImages;
    }

    public UserInfo() {
    }

    /**
     * Arguments go in a different order from the field declarations: strCompany comes first and
     * strLogo last. strTitlepage and strImages are not set here and stay null.
     */
    public UserInfo(String strCompany, String ltd, String build, String address, String website, String nPhone, String strEmail, String manage, String industry, String about, String server, String strLogo) {

        this.strCompany = strCompany;
        this.strLtd = ltd;
        this.strBuild = build;
        this.strAddress = address;
        this.strWebsite = website;
        this.nPhone = nPhone;
        this.strEmail = strEmail;
        this.strManage = manage;
        this.strIndustry = industry;
        this.strAbout = about;
        this.strServer = server;
        this.strLogo = strLogo;
    }

    public String getStrCompany() {
        return strCompany;
    }

    public void setStrCompany(String strCompany) {
        this.strCompany = strCompany;
    }

    public String getStrLtd() {
        return strLtd;
    }

    public void setStrLtd(String strLtd) {
        this.strLtd = strLtd;
    }

    public String getStrBuild() {
        return strBuild;
    }

    public void setStrBuild(String strBuild) {
        this.strBuild = strBuild;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrWebsite() {
        return strWebsite;
    }

    public void setStrWebsite(String strWebsite) {
        this.strWebsite = strWebsite;
    }

    /**
     * nPhone is kept as a String, so no numeric parsing or range limit applies to it.
     */
    public String getnPhone() {
        return nPhone;
    }

    public void setnPhone(String nPhone) {
        this.nPhone = nPhone;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrManage() {
        return strManage;
    }

    public void setStrManage(String strManage) {
        this.strManage = strManage;
    }

    public String getStrIndustry() {
        return strIndustry;
    }

    public void setStrIndustry(String strIndustry) {
        this.strIndustry = strIndustry;
    }

    public String getStrAbout() {
        return strAbout;
    }

    public void setStrAbout(String strAbout) {
        this.strAbout = strAbout;
    }

    public String getStrServer() {
        return strServer;
    }

    public void setStrServer(String strServer) {
        this.strServer = strServer;
    }
}

package com.torledor.customwizard.constant;

/**
 * State shared by the DNA test screens. "" means not chosen yet.
 */
public class Tools {
    /** "boy", "girl", "boy_baby" or "girl_baby" */
    public static String sex = "";
    /** test kind sent to the server: "health", "style", "skin", "color" */
    public static String types = "";
    /** which test the result page belongs to: "tizi", "health", "fat", "color", "style", "skin" */
    public static String LocationType = "";
    /** id of the running test, from the server */
    public static String CESHI_ID = "";
}

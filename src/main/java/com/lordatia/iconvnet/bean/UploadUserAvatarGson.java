/*
 * Holds seven public strings, Ori_file, five size-named variants and error, each null until
 * assigned.
 */
package com.lordatia.iconvnet.bean;

public class UploadUserAvatarGson {

    public String Ori_file;
    public String smaller;
    public String small;
    public String middle;
    public String bigger;
    public String big;
    public String error;

}

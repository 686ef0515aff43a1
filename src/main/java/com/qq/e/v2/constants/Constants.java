/*
 * Fixed names, a signature string and a version number for a plugin jar kept in the app's assets,
 * plus the directories and file names it is copied to. All are compile-time constants, so any code
 * that uses them gets the values inlined when it is compiled.
 */
package com.qq.e.v2.constants;

public final class Constants
{
  public static final class PLUGIN
  {
    public static final String ASSET_PLUGIN_DIR = "gdt_plugin";
    public static final String ASSET_PLUGIN_NAME = "gdtad.jar";
    public static final String ASSET_PLUGIN_SIG = "euwaXy2PO5fw7OXWam0h5yKNzkd3AG0wX3uqW1cQ8fVh8NUSkeSOaGeI2xuy3hJrX552YEJ2+Ahz2qErcM91yCi/lh+lYrMDkrUIQOz5bAD+FoyDH0o+zpl4ZY9HvO00LO8f97MsnBFV2moRgnKVdD393aoIB3jfKBNd6+SLQi0=";
    public static final int ASSET_PLUGIN_VERSION = 450;
    public static final String DEXDIR = "e_qq_com_dex";
    /**
     * Each jar name has a matching signature name, which is the same base name with ".sig" added,
     * in both the final and the temporary pair.
     */
    public static final String FINAL_JAR_FILE = "gdt_plugin.jar";
    public static final String FINAL_SIG_FILE = "gdt_plugin.jar.sig";
    public static final String PLUGIN_DIR = "e_qq_com_plugin";
    public static final String TMP_JAR_FILE = "gdt_plugin.tmp";
    public static final String TMP_SIG_FILE = "gdt_plugin.tmp.sig";
  }
}

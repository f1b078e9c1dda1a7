/*
 * Holds three package names in public static fields, which Exit_Act reads, plus an eagerly created
 * singleton instance.
 */
package com.beldenix.Amharic_Keyboard;

public class AppLinks {
   public static String adPackage1;
   public static String adPackage2;
   public static String adPackage3;
   private static AppLinks instance = new AppLinks();

   private AppLinks() {
   }

   public static AppLinks getInstance() {
      return instance;
   }
}

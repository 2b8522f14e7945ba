/*
 * Stores app settings in one private SharedPreferences file named after this class. One key holds
 * a sound name. Two keys each hold a JSON object that maps a package name to a waiting flag. The
 * setters read the current JSON, change one entry and write the whole object back.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {
    private static final String APP_SHARED_PREFS = SharedPrefs.class
            .getSimpleName();
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";
    private static final String MUSIC_NAME = "MUSIC_NAME";
    /**
     * Static, so every construction replaces the preferences reference that all instances share.
     */
    static SharedPreferences sPref;

    public SharedPrefs(Context context) {
        this.sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void setSoundID(String soundID){
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(MUSIC_NAME, soundID);
        // commit writes synchronously on the calling thread, while the package setters use apply,
        // which writes asynchronously.
        ed.commit();
    }

    public String getSoundID(){
        // Returns an empty string when no sound has been saved.
        return sPref.getString(MUSIC_NAME, "");
    }

    /**
     * Read-modify-write: from the default "{}", setPackages4Install("com.a", true) stores
     * {"com.a":true}. A later call with false overwrites only that entry. Any parse or write error
     * is swallowed and leaves the stored value unchanged.
     */
    public void setPackages4Install(String packId, boolean isWaiting){
        try{
            JSONObject json = new JSONObject(getPackages4Install());
            json.put(packId, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES, json.toString());
            ed.apply();
        } catch (Exception e) {}
    }

    public String getPackages4Install(){
        return sPref.getString(PACKAGES, "{}");
    }

    /**
     * Same read-modify-write as setPackages4Install, but on the promo key.
     */
    public void setPackages4InstallPromo(String packId, boolean isWaiting){
        try{
            JSONObject json = new JSONObject(getPackages4InstallPromo());
            json.put(packId, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, json.toString());
            ed.apply();
        } catch (Exception e) {}
    }

    public String getPackages4InstallPromo(){
        return sPref.getString(PACKAGES_PROMO, "{}");
    }
}

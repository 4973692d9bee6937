/*
 * Wraps one private SharedPreferences file named carMasrClub, holding the signed-in user's
 * profile, the login flag and app settings. The constructor opens the file and one editor once.
 * Each setter writes a single key through that shared editor and commits at once. Each getter
 * reads a key back, with a fixed default when it was never set. DbHelper reads the user id from
 * here to filter notifications.
 */
package com.galtalio.carmasrclub.dataBase;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManger {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "carMasrClub";

    /**
     * These key strings are the names stored on the device. Renaming one makes an existing install
     * read the default instead of the saved value.
     */
    private static final String USER_ID = "currentClientId";


    private static final String CLIENT_NAME = "currentClientname";


    private static final String CLIENT_phone = "currentClientphone";

    private static final String CLIENT_mail = "currentClientmail";

    private static final String CLIENT_TOKEN = "tokensssss";

    private static final String CLIENT_picutre = "currentClientpicture";

    private static final String CLIENT_area = "currentClientarea";

    private static final String IsLogin = "isUserLogin";

    private static final String SettingHelp = "SettingHelp";

    private static final String SettingOnline = "SettingOnline";

    private static final String SettingCaptain = "SettingCaptain";

    private static final String SettingIsCenter = "SettingIsCenter";

    private static final String SettingActive = "SettingActive";

    private static final String SettingRelatedCenterId = "SettingRelatedCenterId";

    private static final String settingNotificationCount = "settingNotificationCount";

    public PrefManger(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single editor is kept for the object's life. Every setter commits right after its put,
        // so no change waits on a later call.
        editor = pref.edit();
    }

    public void setSettingNotificationCount(int value)
    {
        editor.putInt(settingNotificationCount,value);
        // commit writes synchronously, so the value is on disk before the setter returns, at the
        // cost of blocking the calling thread.
        editor.commit();
    }

    public int getSettingNotificationCount()
    {
        // The count reads 0 until a value is saved.
        return pref.getInt(settingNotificationCount,0);
    }

    public void setActive(int value)
    {
        editor.putInt(SettingActive,value);
        editor.commit();
    }

    public int getActive()
    {
        // -1 marks that no active value has been saved; getClientArea uses the same default.
        return pref.getInt(SettingActive,-1);
    }

    public void setIsCenter(boolean value)
    {
        editor.putBoolean(SettingIsCenter,value);
        editor.commit();
    }

    public boolean getIsCenter()
    {
        return pref.getBoolean(SettingIsCenter,false);
    }

    public void setRelatedCenterId(String value)
    {
        editor.putString(SettingRelatedCenterId,value);
        editor.commit();
    }

    public String getRelatedCenterId()
    {
        // Falls back to an empty string when no center id was saved.
        return pref.getString(SettingRelatedCenterId,"");
    }

    public void setSettingCaptain(boolean value)
    {
        editor.putBoolean(SettingCaptain,value);
        editor.commit();
    }

    public boolean getSettingCaptain()
    {
        return pref.getBoolean(SettingCaptain,false);
    }

    public void setSettingOnline(boolean value)
    {
        editor.putBoolean(SettingOnline,value);
        editor.commit();
    }

    public boolean getSettingOnline()
    {
        return pref.getBoolean(SettingOnline,false);
    }

    public void setSettingHelp(boolean value)
    {
        editor.putBoolean(SettingHelp,value);
        editor.commit();
    }

    public boolean getSettingHelp()
    {
        return pref.getBoolean(SettingHelp,false);
    }



    public void setClientPicture(String Picture)
    {
        editor.putString(CLIENT_picutre,Picture);
        editor.commit();
    }

    public String getClientPicture()
    {
        // Returns A when no picture was saved; getToken uses the same fallback.
        return pref.getString(CLIENT_picutre,"A");
    }

    public void setToken(String UserToken)
    {
        editor.putString(CLIENT_TOKEN,UserToken);
        editor.commit();
    }

    public String getToken()
    {
        return pref.getString(CLIENT_TOKEN,"A");
    }

    public void setCLIENT_mail(String Mail)
    {
        editor.putString(CLIENT_mail,Mail);
        editor.commit();
    }

    public String getCLIENT_mail()
    {
        return pref.getString(CLIENT_mail,"NONE");
    }

    public void setUserId(String UserId)
    {
        editor.putString(USER_ID,UserId);
        editor.commit();
    }

    public String getUserId()
    {
        // Returns NONE before any setUserId, and DbHelper then uses that text as its currentUser
        // filter.
        return pref.getString(USER_ID,"NONE");
    }

    public void setClientName(String Name)
    {
        editor.putString(CLIENT_NAME,Name);
        editor.commit();
    }

    public String getClientName()
    {
        return pref.getString(CLIENT_NAME,"NONE");
    }

    public void setCLIENT_phone(String phone)
    {
        editor.putString(CLIENT_phone,phone);
        editor.commit();
    }

    public String getCLIENT_phone()
    {
        return pref.getString(CLIENT_phone,"NONE");
    }

    public int getClientArea()
    {
        return pref.getInt(CLIENT_area,-1);
    }

    public void setClientArea(int area)
    {
        editor.putInt(CLIENT_area,area);
        editor.commit();
    }

    public boolean getUserLogin()
    {
        return pref.getBoolean(IsLogin,false);
    }

    public void setUserLogin(boolean Value)
    {
        editor.putBoolean(IsLogin,Value);
        editor.commit();
    }
}

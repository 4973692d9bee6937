/*
 * Checks EditText input. Each method reads the field's text, sets an error message on a field when
 * the check fails, and returns true only when the input passes.
 */
package com.galtalio.carmasrclub.layers;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  Validation {


    public static boolean isEmailValid(EditText et){

       if(et.getText().toString().isEmpty()){
           et.setError("هذا الحقل مطلوب");
           return false;
       }else {
           String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
           Pattern pat = Pattern.compile(emailRegex);
           Matcher emailMatcher = pat.matcher(et.getText());
           if (!emailMatcher.matches())
               et.setError("البريد الإلكتروني غير صحيح");
           return emailMatcher.matches();
       }
    }

    /**
     * Returns true when the field has text, and false with an error when it is empty; whitespace
     * alone counts as text.
     */
    public static boolean isEmpty(EditText et){
        if(et.getText().toString().isEmpty()){
            et.setError("هذا الحقل مطلوب");
            return false;
        }else{

            return true;
        }
    }

    public static boolean isPasswordVaild(EditText et){
         String password =et.getText().toString();

         // A 7-character password passes; a 6-character one fails.
         if(password.length() <7){
             et.setError("كلمة السر لابد ان تكون أكتر من 8 حروف");
             return false;
         }else{
             return true;
         }
    }

    public static boolean isPasswordMatched(EditText et ,EditText et2){

         String password = et.getText().toString();
         String password2 = et2.getText().toString();
         if(password.equals(password2)){
             return true;
         }else{
             et2.setError("كلمة السر غير متطابق");
             return false;
         }
    }

    public static boolean isPhoneValid(EditText et){
        String phone=et.getText().toString();

        if(phone.isEmpty()){
            et.setError("هذا الحقل مطلوب");
            return false;
        }else if(phone.length() != 11){
            et.setError("الرقم غير صحيح");
            return false;
        }else if(phone.startsWith("010")||phone.startsWith("012")||phone.startsWith("015")||phone.startsWith("011")){
            return true;
        }else {
            et.setError("الرقم غير صحيح");
            return false;
        }
    }


}

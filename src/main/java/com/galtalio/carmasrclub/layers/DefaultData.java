/*
 * Builds the fixed option lists used for single-choice selection: three transmission labels,
 * seventy years counting back from the current calendar year, twelve mileage labels, forty-nine
 * car makes, and a map from each make's position to its list of model labels. Every method is
 * static and creates a new ArrayList filled with new SingleChoiseModel objects on each call, so no
 * state is kept in the class or shared between callers. getCarsModel links the make list to the
 * model lists by position: key k holds the list for the entry at index k of getCarTypeList, for k
 * from 0 to 48. Adding, removing or reordering a make therefore needs matching changes in
 * getCarTypeList, in the keys of getCarsModel and in the model builder methods.
 */
package com.galtalio.carmasrclub.layers;

import com.galtalio.carmasrclub.models.SingleChoiseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds no fields and is never instantiated by its own code; every member is a public static
 * builder, so callers use DefaultData.getYearList() and similar calls directly, and each result
 * belongs to the caller alone.
 */
public class DefaultData {

    // transmission type static list
    public static ArrayList<SingleChoiseModel> getFetisList() {
        // Adds three labels in a fixed order, so index 0 is always the first label added and index
        // 2 the last; because the list is new on each call, a caller may sort it or remove entries
        // without changing what the next caller receives.
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("اوتوماتيك"));
        objects.add(new SingleChoiseModel("ستيبترونيك"));
        objects.add(new SingleChoiseModel("مانيوال"));

        return objects;
    }


    // year static list
    public static ArrayList<SingleChoiseModel> getYearList() {
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        // Calendar.getInstance() uses the default time zone and locale, so the starting year
        // follows the device clock and zone; near the turn of a year two devices in different
        // zones can produce lists that start one year apart.
        int initYear = Calendar.getInstance().get(Calendar.YEAR);

        // The loop runs while Yr is greater than initYear minus 70, so it covers initYear down to
        // initYear minus 69 inclusive, which is exactly 70 entries; with a current year of Y,
        // index 0 holds Y and index 69 holds Y minus 69, newest first. Changing the test to >=
        // would add a 71st entry.
        for (int Yr = initYear;Yr>initYear-70;Yr--) {
            // String.valueOf on an int gives plain decimal digits with no grouping separators, so
            // a stored year label can be read back with Integer.parseInt.
            objects.add(new SingleChoiseModel(String.valueOf(Yr)));
        }

        return objects;
    }


    // kilo meter static list
    public static ArrayList<SingleChoiseModel> getKiloMeterList() {
        // Adds twelve labels in a fixed order, index 0 first and index 11 last; the labels are
        // display text only and carry no numeric bounds, so any code that needs a number for a
        // mileage choice has to work from the index, not parse the label.
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أقل من عشر ألاف"));
        objects.add(new SingleChoiseModel("من عشر الي عشرين الف"));
        objects.add(new SingleChoiseModel("من عشرين الي ثلاثين الف"));
        objects.add(new SingleChoiseModel("من ثلاثين الي أربعين الف"));
        objects.add(new SingleChoiseModel("من أربعين الي خمسين الف"));
        objects.add(new SingleChoiseModel("من خمسين الي ستين الف"));
        objects.add(new SingleChoiseModel("من ستين الي سبعين الف"));
        objects.add(new SingleChoiseModel("من سبعين الي ثمانين الف"));
        objects.add(new SingleChoiseModel("من ثمانين الي تسعين الف"));
        objects.add(new SingleChoiseModel("من تسعين الي مائه الف"));
        objects.add(new SingleChoiseModel("من مائة الي مأتي الف"));
        objects.add(new SingleChoiseModel("أكتر من مأتي الف"));

        return objects;
    }


    // car type static list
    public static ArrayList<SingleChoiseModel> getCarTypeList() {
        // Adds forty-nine make labels, indexes 0 to 48, and the order is part of the contract: the
        // label at index k pairs with key k in getCarsModel, so inserting a label here shifts
        // every later make onto the wrong model list unless the map keys and builders shift with
        // it.
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        // Index 0 of this list pairs with key 0 in getCarsModel, which holds the list from Opel().
        objects.add(new SingleChoiseModel("أوبل"));
        objects.add(new SingleChoiseModel("أودي"));
        objects.add(new SingleChoiseModel("الفا روميو"));
        objects.add(new SingleChoiseModel("أم جي"));
        objects.add(new SingleChoiseModel("أيسوزو"));
        objects.add(new SingleChoiseModel("بروتون"));
        objects.add(new SingleChoiseModel("بريليانس"));
        objects.add(new SingleChoiseModel("بورش"));
        objects.add(new SingleChoiseModel("بي واي دي"));
        objects.add(new SingleChoiseModel("بي ام دابليو"));
        objects.add(new SingleChoiseModel("بيجو"));
        objects.add(new SingleChoiseModel("تويوتا"));
        objects.add(new SingleChoiseModel("جاك"));
        objects.add(new SingleChoiseModel("جاكورا"));
        objects.add(new SingleChoiseModel("جيب"));
        objects.add(new SingleChoiseModel("جيلي"));
        objects.add(new SingleChoiseModel("دايهاتسو"));
        objects.add(new SingleChoiseModel("دايو"));
        objects.add(new SingleChoiseModel("دودج"));
        objects.add(new SingleChoiseModel("رينو"));
        objects.add(new SingleChoiseModel("سانج يونج"));
        objects.add(new SingleChoiseModel("سايبا"));
        objects.add(new SingleChoiseModel("سبرانزا"));
        objects.add(new SingleChoiseModel("سكودا"));
        objects.add(new SingleChoiseModel("سوبار"));
        objects.add(new SingleChoiseModel("سوزوكي"));
        objects.add(new SingleChoiseModel("سيات"));
        objects.add(new SingleChoiseModel("سيتروين"));
        objects.add(new SingleChoiseModel("سينوفا"));
        objects.add(new SingleChoiseModel("شانجان"));
        objects.add(new SingleChoiseModel("شيري"));
        objects.add(new SingleChoiseModel("شيفورلية"));
        objects.add(new SingleChoiseModel("فورد"));
        objects.add(new SingleChoiseModel("فولفو"));
        objects.add(new SingleChoiseModel("فولكس فاجن"));
        objects.add(new SingleChoiseModel("فيات"));
        objects.add(new SingleChoiseModel("كرايسلر"));
        objects.add(new SingleChoiseModel("كيا"));
        objects.add(new SingleChoiseModel("لادا"));
        objects.add(new SingleChoiseModel("لاند لوفر"));
        objects.add(new SingleChoiseModel("لانشيا"));
        objects.add(new SingleChoiseModel("ماذدا"));
        objects.add(new SingleChoiseModel("مرسيدس"));
        objects.add(new SingleChoiseModel("ميتسوبيشي"));
        objects.add(new SingleChoiseModel("ميني"));
        objects.add(new SingleChoiseModel("نسيان"));
        objects.add(new SingleChoiseModel("هامر"));
        objects.add(new SingleChoiseModel("هوندا"));
        // Index 48, the last entry, pairs with key 48 in getCarsModel, which holds the list from
        // Hyanday(); the list size of 49 equals the number of keys in the map.
        objects.add(new SingleChoiseModel("هيونداي"));

        return objects;
    }


    // car type model static list
    public static HashMap<Integer,ArrayList<SingleChoiseModel>> getCarsModel() {

        // The map is keyed by boxed Integer, so a lookup such as get(position) with an int
        // position autoboxes; a key outside 0 to 48, for example 49 or -1, is absent and
        // HashMap.get returns null for it, so callers must stay inside the make list's index
        // range.
        HashMap<Integer,ArrayList<SingleChoiseModel>> cars = new HashMap<Integer, ArrayList<SingleChoiseModel>>();

        // Each put calls its builder right away, so a single getCarsModel call constructs all 49
        // lists and 748 SingleChoiseModel objects in total, even when the caller only reads one
        // key; a caller needing one make's models can call that builder directly instead.
        cars.put(0,Opel());
        cars.put(1,Audi());
        cars.put(2,AlfaRomio());
        cars.put(3,MG());
        cars.put(4,ASUZO());
        cars.put(5,Proton());
        cars.put(6,Prels());
        cars.put(7,Borsh());
        cars.put(8,BWD());
        cars.put(9,BMW());
        cars.put(10,Pegut());
        cars.put(11,TOYOTA());
        cars.put(12,Gack());
        cars.put(13,Gakora());
        cars.put(14,Jeep());
        cars.put(15,Jelly());
        cars.put(16,Dihatso());
        cars.put(17,Daio());
        cars.put(18,Dodge());
        cars.put(19,Rino());
        cars.put(20,SangYong());
        cars.put(21,Sayba());
        cars.put(22,Sbranza());
        cars.put(23,Skoda());
        cars.put(24,Sobar());
        cars.put(25,Sozoki());
        cars.put(26,Siat());
        cars.put(27,Setroween());
        cars.put(28,Senova());
        cars.put(29,Shangan());
        cars.put(30,Sherry());
        cars.put(31,Chevorelt());
        cars.put(32,Ford());
        cars.put(33,Volvo());
        cars.put(34,VV());
        cars.put(35,Fiat());
        cars.put(36,Kraisler());
        cars.put(37,KIA());
        cars.put(38,Lada());
        cars.put(39,LandLover());
        cars.put(40,Lanshia());
        cars.put(41,Mazda());
        cars.put(42,Mersides());
        cars.put(43,Metsobish());
        cars.put(44,Minicoprt());
        cars.put(45,Nissan());
        cars.put(46,Hammer());
        cars.put(47,Honda());
        // Keys 0 to 48 are contiguous with no gaps and no repeats, matching the 49 indexes of
        // getCarTypeList one for one; a repeated key in a put would replace the earlier list and
        // leave a make with another make's models.
        cars.put(48,Hyanday());

        return cars;
    }



    // independent models static list
    public static ArrayList<SingleChoiseModel> Opel(){
        // Builds 15 labels stored under key 0 of getCarsModel; list order is the display order
        // given here and is not sorted. The label at index 9 also appears in Dodge(), so a model
        // label alone does not identify its make and a stored choice needs the make index as well.
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أسترا"));
        objects.add(new SingleChoiseModel("أوميجا"));
        objects.add(new SingleChoiseModel("أدم"));
        objects.add(new SingleChoiseModel("أنسيجنيا"));
        objects.add(new SingleChoiseModel("تيجرا"));
        objects.add(new SingleChoiseModel("ريكورد"));
        objects.add(new SingleChoiseModel("سيجنوم"));
        objects.add(new SingleChoiseModel("فيتا"));
        objects.add(new SingleChoiseModel("فيكترا"));
        objects.add(new SingleChoiseModel("كاديت"));
        objects.add(new SingleChoiseModel("كاسكادا"));
        objects.add(new SingleChoiseModel("كاليبرا"));
        objects.add(new SingleChoiseModel("كورسا"));
        objects.add(new SingleChoiseModel("موكا"));
        objects.add(new SingleChoiseModel("ميريفا"));

        return objects;
    }

    /**
     * Builds 21 labels stored under key 1. Labels "A 1" and "A 3" also appear in Senova(), and "RS
     * 7" also appears in Pegut(), so matching a saved model by its text alone can land in more
     * than one make's list.
     */
    public static ArrayList<SingleChoiseModel> Audi(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("AR 8"));
        objects.add(new SingleChoiseModel("RS 6"));
        objects.add(new SingleChoiseModel("RS 3"));
        objects.add(new SingleChoiseModel("RS 4"));
        objects.add(new SingleChoiseModel("RS 5"));
        objects.add(new SingleChoiseModel("RS 7"));
        objects.add(new SingleChoiseModel("S 8"));
        objects.add(new SingleChoiseModel("A 1"));
        objects.add(new SingleChoiseModel("A 2"));
        objects.add(new SingleChoiseModel("A 3"));
        objects.add(new SingleChoiseModel("A 4"));
        objects.add(new SingleChoiseModel("A 5"));
        objects.add(new SingleChoiseModel("A 6"));
        objects.add(new SingleChoiseModel("A 7"));
        objects.add(new SingleChoiseModel("A 8"));
        objects.add(new SingleChoiseModel("تي تي كوبية"));
        objects.add(new SingleChoiseModel("تي تي"));
        objects.add(new SingleChoiseModel("Q 2"));
        objects.add(new SingleChoiseModel("Q 3"));
        objects.add(new SingleChoiseModel("Q 5"));
        objects.add(new SingleChoiseModel("Q 7"));

        return objects;
    }

    /**
     * Builds 13 labels stored under key 2. The numeric names are plain strings kept in insertion
     * order, so "166" comes before "156" here; neither this list nor getCarsModel sorts them.
     */
    public static ArrayList<SingleChoiseModel> AlfaRomio(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("ميتو"));
        objects.add(new SingleChoiseModel("ستلفيو"));
        objects.add(new SingleChoiseModel("سبايدر"));
        objects.add(new SingleChoiseModel("جي تي"));
        objects.add(new SingleChoiseModel("جوليتا"));
        objects.add(new SingleChoiseModel("جوليا"));
        objects.add(new SingleChoiseModel("بريرا"));
        objects.add(new SingleChoiseModel("166"));
        objects.add(new SingleChoiseModel("156"));
        objects.add(new SingleChoiseModel("159"));
        objects.add(new SingleChoiseModel("145"));
        objects.add(new SingleChoiseModel("146"));
        objects.add(new SingleChoiseModel("149"));

        return objects;
    }

    /**
     * Builds 5 labels stored under key 3; "S 350" also appears in Mersides(), another case where
     * only the pair of make index and model label is unique.
     */
    public static ArrayList<SingleChoiseModel> MG(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("C 350"));
        objects.add(new SingleChoiseModel("MG 3"));
        objects.add(new SingleChoiseModel("MG 5"));
        objects.add(new SingleChoiseModel("MG 750"));
        objects.add(new SingleChoiseModel("S 350"));

        return objects;
    }

    /**
     * Builds 9 labels stored under key 4 of getCarsModel, in the order added; a position in this
     * list is meaningful only together with key 4, because other make lists reuse the same
     * positions for different labels.
     */
    public static ArrayList<SingleChoiseModel> ASUZO(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("اي مارك"));
        objects.add(new SingleChoiseModel("أسندر"));
        objects.add(new SingleChoiseModel("أكسيوم"));
        objects.add(new SingleChoiseModel("أميجو"));
        objects.add(new SingleChoiseModel("أوسيس"));
        objects.add(new SingleChoiseModel("تروبر"));
        objects.add(new SingleChoiseModel("دي ماكس"));
        objects.add(new SingleChoiseModel("روديو"));
        objects.add(new SingleChoiseModel("ستايلز"));

        return objects;
    }

    /**
     * Builds 7 labels stored under key 5. The label at index 3 contains a digit but is one whole
     * label, so code must not split labels on spaces to get a number.
     */
    public static ArrayList<SingleChoiseModel> Proton(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أكسورا"));
        objects.add(new SingleChoiseModel("بريف"));
        objects.add(new SingleChoiseModel("بيرسونا"));
        objects.add(new SingleChoiseModel("جين 2"));
        objects.add(new SingleChoiseModel("ساجا"));
        objects.add(new SingleChoiseModel("واجا"));
        objects.add(new SingleChoiseModel("ويرا"));

        return objects;
    }

    /**
     * Builds 8 labels stored under key 6; "V 5" appears here at index 7 and also in BMW() at index
     * 0, so the same text sits at different positions in different makes.
     */
    public static ArrayList<SingleChoiseModel> Prels(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("H 330"));
        objects.add(new SingleChoiseModel("V 3"));
        objects.add(new SingleChoiseModel("F R F"));
        objects.add(new SingleChoiseModel("F R V"));
        objects.add(new SingleChoiseModel("F S V"));
        objects.add(new SingleChoiseModel("جالينا"));
        objects.add(new SingleChoiseModel("سبلندور"));
        objects.add(new SingleChoiseModel("V 5"));

        return objects;
    }

    /**
     * Builds 8 labels stored under key 7. Three are digit-only strings, which stay text, so
     * comparing them to numbers needs an explicit parse.
     */
    public static ArrayList<SingleChoiseModel> Borsh(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("911"));
        objects.add(new SingleChoiseModel("944"));
        objects.add(new SingleChoiseModel("968"));
        objects.add(new SingleChoiseModel("باناميرا"));
        objects.add(new SingleChoiseModel("بوكستر"));
        objects.add(new SingleChoiseModel("كاريرا"));
        objects.add(new SingleChoiseModel("كايمان"));
        objects.add(new SingleChoiseModel("كايين"));

        return objects;
    }

    /**
     * Builds 4 labels stored under key 8. "F 3" and "F 3 R" are distinct entries, and a startsWith
     * match on "F 3" would hit both, so lookups should compare whole labels with equals.
     */
    public static ArrayList<SingleChoiseModel> BWD(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("F 0"));
        objects.add(new SingleChoiseModel("F 3"));
        objects.add(new SingleChoiseModel("F 3 R"));
        objects.add(new SingleChoiseModel("L 3"));

        return objects;
    }

    /**
     * Builds 22 labels stored under key 9, mixing Latin-letter codes and Arabic-script names in
     * one list; the first entry, "V 5", also appears in Prels().
     */
    public static ArrayList<SingleChoiseModel> BMW(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("V 5"));
        objects.add(new SingleChoiseModel("X 1"));
        objects.add(new SingleChoiseModel("X 3"));
        objects.add(new SingleChoiseModel("X 5"));
        objects.add(new SingleChoiseModel("X 6"));
        objects.add(new SingleChoiseModel("X 4"));
        objects.add(new SingleChoiseModel("الفئه 1"));
        objects.add(new SingleChoiseModel("الفئه 2"));
        objects.add(new SingleChoiseModel("الفئه 3"));
        objects.add(new SingleChoiseModel("الفئه 4"));
        objects.add(new SingleChoiseModel("الفئه 5"));
        objects.add(new SingleChoiseModel("الفئه 6"));
        objects.add(new SingleChoiseModel("الفئه 7"));
        objects.add(new SingleChoiseModel("الفئه 8"));
        objects.add(new SingleChoiseModel("M 3"));
        objects.add(new SingleChoiseModel("M 5"));
        objects.add(new SingleChoiseModel("M 6"));
        objects.add(new SingleChoiseModel("أم رودستر"));
        objects.add(new SingleChoiseModel("أم كوبية"));
        objects.add(new SingleChoiseModel("Z 3"));
        objects.add(new SingleChoiseModel("Z 4"));
        objects.add(new SingleChoiseModel("Z 8"));

        return objects;
    }

    /**
     * Builds 30 labels stored under key 10. Most are digit strings kept in insertion order, so
     * "1007" follows "607"; a plain string sort would move "1007" ahead of "104", which is why the
     * list is used as built.
     */
    public static ArrayList<SingleChoiseModel> Pegut(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("104"));
        objects.add(new SingleChoiseModel("106"));
        objects.add(new SingleChoiseModel("204"));
        objects.add(new SingleChoiseModel("205"));
        objects.add(new SingleChoiseModel("206"));
        objects.add(new SingleChoiseModel("207"));
        objects.add(new SingleChoiseModel("208"));
        objects.add(new SingleChoiseModel("301"));
        objects.add(new SingleChoiseModel("304"));
        objects.add(new SingleChoiseModel("305"));
        objects.add(new SingleChoiseModel("306"));
        objects.add(new SingleChoiseModel("307"));
        objects.add(new SingleChoiseModel("308"));
        objects.add(new SingleChoiseModel("404"));
        objects.add(new SingleChoiseModel("405"));
        objects.add(new SingleChoiseModel("406"));
        objects.add(new SingleChoiseModel("407"));
        objects.add(new SingleChoiseModel("408"));
        objects.add(new SingleChoiseModel("504"));
        objects.add(new SingleChoiseModel("505"));
        objects.add(new SingleChoiseModel("508"));
        objects.add(new SingleChoiseModel("605"));
        objects.add(new SingleChoiseModel("607"));
        objects.add(new SingleChoiseModel("1007"));
        objects.add(new SingleChoiseModel("2008"));
        objects.add(new SingleChoiseModel("5008"));
        objects.add(new SingleChoiseModel("RS 7"));
        objects.add(new SingleChoiseModel("RS z"));
        objects.add(new SingleChoiseModel("بارتنر"));
        objects.add(new SingleChoiseModel("بارس"));

        return objects;
    }

    /**
     * Builds 35 labels stored under key 11, tied with Hyanday() as the third longest model list;
     * the label at index 10 also appears in Opel(), so text alone again does not pick out one
     * make.
     */
    public static ArrayList<SingleChoiseModel> TOYOTA(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("رانر 4"));
        objects.add(new SingleChoiseModel("86"));
        objects.add(new SingleChoiseModel("IQ"));
        objects.add(new SingleChoiseModel("أفالون"));
        objects.add(new SingleChoiseModel("أفانزا"));
        objects.add(new SingleChoiseModel("أفانزيس"));
        objects.add(new SingleChoiseModel("كروزر"));
        objects.add(new SingleChoiseModel("X A"));
        objects.add(new SingleChoiseModel("إكو"));
        objects.add(new SingleChoiseModel("إنوفا"));
        objects.add(new SingleChoiseModel("كاسكادا"));
        objects.add(new SingleChoiseModel("اوريس"));
        objects.add(new SingleChoiseModel("أوريون"));
        objects.add(new SingleChoiseModel("بريفيا"));
        objects.add(new SingleChoiseModel("بريوس"));
        objects.add(new SingleChoiseModel("تاكوما"));
        objects.add(new SingleChoiseModel("توماندرا"));
        objects.add(new SingleChoiseModel("تيرسل"));
        objects.add(new SingleChoiseModel("راف فور"));
        objects.add(new SingleChoiseModel("زيلاس"));
        objects.add(new SingleChoiseModel("ستارليت"));
        objects.add(new SingleChoiseModel("سوبرا"));
        objects.add(new SingleChoiseModel("سي اتش ار"));
        objects.add(new SingleChoiseModel("سيليكا"));
        objects.add(new SingleChoiseModel("سيون"));
        objects.add(new SingleChoiseModel("فورتشنر"));
        objects.add(new SingleChoiseModel("كامري"));
        objects.add(new SingleChoiseModel("كريسدا"));
        objects.add(new SingleChoiseModel("كرولا"));
        objects.add(new SingleChoiseModel("كورونا"));
        objects.add(new SingleChoiseModel("لاند كروزر"));
        objects.add(new SingleChoiseModel("هايس"));
        objects.add(new SingleChoiseModel("هايلاندر"));
        objects.add(new SingleChoiseModel("هيلوكس"));
        objects.add(new SingleChoiseModel("ياريس"));

        return objects;
    }

    /**
     * Builds 8 labels stored under key 12; codes such as "A 10" and "A 13" share the prefix "A 1",
     * so whole-label comparison is needed to tell them apart.
     */
    public static ArrayList<SingleChoiseModel> Gack(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("S 2"));
        objects.add(new SingleChoiseModel("S 3"));
        objects.add(new SingleChoiseModel("إيجل"));
        objects.add(new SingleChoiseModel("A 10"));
        objects.add(new SingleChoiseModel("A 13"));
        objects.add(new SingleChoiseModel("B 15"));
        objects.add(new SingleChoiseModel("G 3"));
        objects.add(new SingleChoiseModel("G 5"));

        return objects;
    }

    /**
     * Builds 12 labels stored under key 13. "XG 6", "XG 8" and "XG 12" are in numeric order as
     * added, but a string sort would place "XG 12" before "XG 6" because '1' sorts before '6'.
     */
    public static ArrayList<SingleChoiseModel> Gakora(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("F X"));
        objects.add(new SingleChoiseModel("X G S"));
        objects.add(new SingleChoiseModel("XG 6"));
        objects.add(new SingleChoiseModel("XG 8"));
        objects.add(new SingleChoiseModel("XG 12"));
        objects.add(new SingleChoiseModel("XG R"));
        objects.add(new SingleChoiseModel("X K"));
        objects.add(new SingleChoiseModel("XK 8"));
        objects.add(new SingleChoiseModel("XK R"));
        objects.add(new SingleChoiseModel("X Type"));
        objects.add(new SingleChoiseModel("F Type"));
        objects.add(new SingleChoiseModel("S Type"));

        return objects;
    }

    /**
     * Builds 11 labels stored under key 14, all Arabic-script names, in the order given; index 10
     * is the last valid position for a choice from this list.
     */
    public static ArrayList<SingleChoiseModel> Jeep(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("باتريوت"));
        objects.add(new SingleChoiseModel("جراند شيروكي"));
        objects.add(new SingleChoiseModel("رانجلر"));
        objects.add(new SingleChoiseModel("رينجيد"));
        objects.add(new SingleChoiseModel("رينيجادي"));
        objects.add(new SingleChoiseModel("شيروكي"));
        objects.add(new SingleChoiseModel("كوماندر"));
        objects.add(new SingleChoiseModel("كومانشي"));
        objects.add(new SingleChoiseModel("كومباس"));
        objects.add(new SingleChoiseModel("ليبرتي"));
        objects.add(new SingleChoiseModel("واجونير"));

        return objects;
    }

    /**
     * Builds 9 labels stored under key 15. "Ck" and "CK 2" differ in letter case, and
     * String.equals is case-sensitive, so a lookup for "CK" matches neither entry exactly.
     */
    public static ArrayList<SingleChoiseModel> Jelly(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("Ck"));
        objects.add(new SingleChoiseModel("CK 2"));
        objects.add(new SingleChoiseModel("Mk"));
        objects.add(new SingleChoiseModel("أكس بانديدو"));
        objects.add(new SingleChoiseModel("M Grand 7"));
        objects.add(new SingleChoiseModel("انجلون"));
        objects.add(new SingleChoiseModel("بانديدو"));
        objects.add(new SingleChoiseModel("فروته"));
        objects.add(new SingleChoiseModel("مابل"));

        return objects;
    }

    /**
     * Builds 13 labels stored under key 16; the last entry is a spaced Latin code while the rest
     * are Arabic-script names, and both kinds are handled the same way as plain label text.
     */
    public static ArrayList<SingleChoiseModel> Dihatso(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أبلور"));
        objects.add(new SingleChoiseModel("تيريوس"));
        objects.add(new SingleChoiseModel("جراند تيريوس"));
        objects.add(new SingleChoiseModel("جراند ماكس"));
        objects.add(new SingleChoiseModel("روكي"));
        objects.add(new SingleChoiseModel("سيريون"));
        objects.add(new SingleChoiseModel("شارمنت"));
        objects.add(new SingleChoiseModel("شاريد"));
        objects.add(new SingleChoiseModel("فيروزا"));
        objects.add(new SingleChoiseModel("كتنشيل"));
        objects.add(new SingleChoiseModel("ماتيريا"));
        objects.add(new SingleChoiseModel("ميرا"));
        objects.add(new SingleChoiseModel("Y R V"));

        return objects;
    }

    /**
     * Builds 13 labels stored under key 17. The label at index 6 also appears in Chevorelt() and
     * the label at index 11 also appears in SangYong(), so these model names are shared across
     * three makes in total.
     */
    public static ArrayList<SingleChoiseModel> Daio(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("إسبيرو"));
        objects.add(new SingleChoiseModel("جوليت"));
        objects.add(new SingleChoiseModel("ريسر"));
        objects.add(new SingleChoiseModel("زاز"));
        objects.add(new SingleChoiseModel("سيالو"));
        objects.add(new SingleChoiseModel("لاسيتي"));
        objects.add(new SingleChoiseModel("لانوس"));
        objects.add(new SingleChoiseModel("لانوس 1"));
        objects.add(new SingleChoiseModel("لانوس 2"));
        objects.add(new SingleChoiseModel("ليجانزا"));
        objects.add(new SingleChoiseModel("ماتيز"));
        objects.add(new SingleChoiseModel("موسو"));
        objects.add(new SingleChoiseModel("نوبيرا"));

        return objects;
    }

    /**
     * Builds 15 labels stored under key 18, in the order added; the label at index 9 is the same
     * text as one in Opel(), so the model label can only be resolved together with the make index.
     */
    public static ArrayList<SingleChoiseModel> Dodge(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أفنجر"));
        objects.add(new SingleChoiseModel("بيك اب"));
        objects.add(new SingleChoiseModel("تشارجر"));
        objects.add(new SingleChoiseModel("تشالنجر"));
        objects.add(new SingleChoiseModel("دارت"));
        objects.add(new SingleChoiseModel("دورانجو"));
        objects.add(new SingleChoiseModel("رام"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("فيبر"));
        objects.add(new SingleChoiseModel("كاديت"));
        objects.add(new SingleChoiseModel("كاليبر"));
        objects.add(new SingleChoiseModel("كرفان"));
        objects.add(new SingleChoiseModel("ماجنوم"));
        objects.add(new SingleChoiseModel("نيترو"));
        objects.add(new SingleChoiseModel("نيون"));

        return objects;
    }

    /**
     * Builds 28 labels stored under key 19. The first six are digit strings in numeric order as
     * added, but sorting them as text would give "11", "18", "19", "25", "5", "9".
     */
    public static ArrayList<SingleChoiseModel> Rino(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("5"));
        objects.add(new SingleChoiseModel("9"));
        objects.add(new SingleChoiseModel("11"));
        objects.add(new SingleChoiseModel("18"));
        objects.add(new SingleChoiseModel("19"));
        objects.add(new SingleChoiseModel("25"));
        objects.add(new SingleChoiseModel("أوبتيما"));
        objects.add(new SingleChoiseModel("توينجو"));
        objects.add(new SingleChoiseModel("داستر"));
        objects.add(new SingleChoiseModel("داسيا"));
        objects.add(new SingleChoiseModel("راينبو"));
        objects.add(new SingleChoiseModel("سافران"));
        objects.add(new SingleChoiseModel("سانديرو"));
        objects.add(new SingleChoiseModel("سانديرو ستيب واي"));
        objects.add(new SingleChoiseModel("سكالا"));
        objects.add(new SingleChoiseModel("سيمبول"));
        objects.add(new SingleChoiseModel("سينيك"));
        objects.add(new SingleChoiseModel("فلوينس"));
        objects.add(new SingleChoiseModel("كابتشر"));
        objects.add(new SingleChoiseModel("كادجار"));
        objects.add(new SingleChoiseModel("كانجو"));
        objects.add(new SingleChoiseModel("كليو"));
        objects.add(new SingleChoiseModel("كوليوس"));
        objects.add(new SingleChoiseModel("لاجونا"));
        objects.add(new SingleChoiseModel("لوجان"));
        objects.add(new SingleChoiseModel("لوجان MCV"));
        objects.add(new SingleChoiseModel("لودجي"));
        objects.add(new SingleChoiseModel("ميجان"));

        return objects;
    }

    /**
     * Builds 4 labels stored under key 20; the label at index 3 is shared with Daio(), so the same
     * text appears under two different keys of the map.
     */
    public static ArrayList<SingleChoiseModel> SangYong(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("X L V"));
        objects.add(new SingleChoiseModel("تيفولي"));
        objects.add(new SingleChoiseModel("كوراندو"));
        objects.add(new SingleChoiseModel("موسو"));

        return objects;
    }

    /**
     * Builds 3 labels stored under key 21, one of the three shortest model lists, so valid
     * positions run only from 0 to 2; the label at index 0 also appears in KIA().
     */
    public static ArrayList<SingleChoiseModel> Sayba(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("برايد"));
        objects.add(new SingleChoiseModel("برايد سيدان"));
        objects.add(new SingleChoiseModel("تيبا"));

        return objects;
    }

    /**
     * Builds 9 labels stored under key 22. "A 11" appears here and in Sherry(), and "A 113" starts
     * with "A 11", so a prefix search for "A 11" would return two entries from this list alone.
     */
    public static ArrayList<SingleChoiseModel> Sbranza(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("M 11"));
        objects.add(new SingleChoiseModel("A 11"));
        objects.add(new SingleChoiseModel("A 113"));
        objects.add(new SingleChoiseModel("A 213"));
        objects.add(new SingleChoiseModel("A 516"));
        objects.add(new SingleChoiseModel("A 620"));
        objects.add(new SingleChoiseModel("M 12"));
        objects.add(new SingleChoiseModel("أنفي"));
        objects.add(new SingleChoiseModel("تيجوو"));

        return objects;
    }

    /**
     * Builds 13 labels stored under key 23; the label at index 1 is text that also appears in
     * other makes such as Dodge(), Mazda() and Chevorelt().
     */
    public static ArrayList<SingleChoiseModel> Skoda(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أوكتافيا"));
        objects.add(new SingleChoiseModel("بيك اب"));
        objects.add(new SingleChoiseModel("GLS 120"));
        objects.add(new SingleChoiseModel("رابيد"));
        objects.add(new SingleChoiseModel("رومستر"));
        objects.add(new SingleChoiseModel("سوبر B"));
        objects.add(new SingleChoiseModel("فابيا"));
        objects.add(new SingleChoiseModel("فافوريت"));
        objects.add(new SingleChoiseModel("فورمان"));
        objects.add(new SingleChoiseModel("فيليشيا"));
        objects.add(new SingleChoiseModel("فيليشيا كومبي"));
        objects.add(new SingleChoiseModel("كودياك"));
        objects.add(new SingleChoiseModel("يتي"));

        return objects;
    }

    /**
     * Builds 8 labels stored under key 24, mixing spaced codes like "X V" and "W R X" with the
     * unspaced "BRZ", so matching must use the exact spacing given here.
     */
    public static ArrayList<SingleChoiseModel> Sobar(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("X V"));
        objects.add(new SingleChoiseModel("اوت باك"));
        objects.add(new SingleChoiseModel("إمبريزا"));
        objects.add(new SingleChoiseModel("BRZ"));
        objects.add(new SingleChoiseModel("تريبيكا"));
        objects.add(new SingleChoiseModel("W R X"));
        objects.add(new SingleChoiseModel("فورستر"));
        objects.add(new SingleChoiseModel("ليجاسي"));

        return objects;
    }

    /**
     * Builds 15 labels stored under key 25. The label at index 12 also appears in several other
     * makes, including Dodge(), Ford() and Honda(), which is one of the most widely shared labels
     * in the class.
     */
    public static ArrayList<SingleChoiseModel> Sozoki(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("S X 4"));
        objects.add(new SingleChoiseModel("X L 7"));
        objects.add(new SingleChoiseModel("التو"));
        objects.add(new SingleChoiseModel("أرتيجا"));
        objects.add(new SingleChoiseModel("A B V"));
        objects.add(new SingleChoiseModel("بالينو"));
        objects.add(new SingleChoiseModel("جراند فيتارا"));
        objects.add(new SingleChoiseModel("جيمني"));
        objects.add(new SingleChoiseModel("سوبر كاري"));
        objects.add(new SingleChoiseModel("سويفت"));
        objects.add(new SingleChoiseModel("سياز"));
        objects.add(new SingleChoiseModel("سيليريو"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("فيتارا"));
        objects.add(new SingleChoiseModel("ماروتي"));

        return objects;
    }

    /**
     * Builds 10 labels stored under key 26; "132" also appears in Fiat(), and both lists keep it
     * as text, not as a number.
     */
    public static ArrayList<SingleChoiseModel> Siat(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("132"));
        objects.add(new SingleChoiseModel("133"));
        objects.add(new SingleChoiseModel("ألتيا"));
        objects.add(new SingleChoiseModel("إبيزا"));
        objects.add(new SingleChoiseModel("أتيكا"));
        objects.add(new SingleChoiseModel("الهمبرا"));
        objects.add(new SingleChoiseModel("توليدو"));
        objects.add(new SingleChoiseModel("كوردوبار"));
        objects.add(new SingleChoiseModel("ليون"));
        objects.add(new SingleChoiseModel("ماربيلا"));

        return objects;
    }

    /**
     * Builds 15 labels stored under key 27. The last entry is the single letter "C", which is a
     * prefix of "C 3", "C 4", "C 5" and "C 8", so a startsWith filter on "C" returns five entries
     * while equals returns one.
     */
    public static ArrayList<SingleChoiseModel> Setroween(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("A X"));
        objects.add(new SingleChoiseModel("إكزانيتا"));
        objects.add(new SingleChoiseModel("إكسارا"));
        objects.add(new SingleChoiseModel("إكسارا بيكاسو"));
        objects.add(new SingleChoiseModel("بيرلنجو"));
        objects.add(new SingleChoiseModel("بيكاسو"));
        objects.add(new SingleChoiseModel("D S 3"));
        objects.add(new SingleChoiseModel("D S 4"));
        objects.add(new SingleChoiseModel("D S 5"));
        objects.add(new SingleChoiseModel("Z X"));
        objects.add(new SingleChoiseModel("C 3"));
        objects.add(new SingleChoiseModel("C 4"));
        objects.add(new SingleChoiseModel("C 5"));
        objects.add(new SingleChoiseModel("C 8"));
        objects.add(new SingleChoiseModel("C"));

        return objects;
    }

    /**
     * Builds 4 labels stored under key 28; "A 1" and "A 3" repeat labels from Audi(), so these two
     * makes share two model texts.
     */
    public static ArrayList<SingleChoiseModel> Senova(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("X 25"));
        objects.add(new SingleChoiseModel("X 35"));
        objects.add(new SingleChoiseModel("A 1"));
        objects.add(new SingleChoiseModel("A 3"));

        return objects;
    }

    /**
     * Builds 3 labels stored under key 29, another of the shortest lists, with indexes 0 to 2; its
     * one Arabic-script name comes first, ahead of the two Latin codes.
     */
    public static ArrayList<SingleChoiseModel> Shangan(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("بيني ميني"));
        objects.add(new SingleChoiseModel("C S 35"));
        objects.add(new SingleChoiseModel("V 7"));

        return objects;
    }

    /**
     * Builds 5 labels stored under key 30, starting with "A 11", which also appears in Sbranza();
     * position 0 in this list and position 1 in Sbranza() therefore show the same text.
     */
    public static ArrayList<SingleChoiseModel> Sherry(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("A 11"));
        objects.add(new SingleChoiseModel("QQ"));
        objects.add(new SingleChoiseModel("انفي"));
        objects.add(new SingleChoiseModel("تيجو"));
        objects.add(new SingleChoiseModel("لونج"));

        return objects;
    }

    /**
     * Builds 36 labels stored under key 31, the second longest model list; since each call
     * allocates all of them again, callers that read it often may keep the returned list instead
     * of rebuilding it.
     */
    public static ArrayList<SingleChoiseModel> Chevorelt(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أفيو"));
        objects.add(new SingleChoiseModel("N 200"));
        objects.add(new SingleChoiseModel("N 300"));
        objects.add(new SingleChoiseModel("ابلاندر"));
        objects.add(new SingleChoiseModel("أبيكا"));
        objects.add(new SingleChoiseModel("S S R"));
        objects.add(new SingleChoiseModel("استرو"));
        objects.add(new SingleChoiseModel("أفلانش"));
        objects.add(new SingleChoiseModel("أكسبلورير"));
        objects.add(new SingleChoiseModel("أكينوكس"));
        objects.add(new SingleChoiseModel("أمبالا"));
        objects.add(new SingleChoiseModel("أوبترا"));
        objects.add(new SingleChoiseModel("بلازا"));
        objects.add(new SingleChoiseModel("بيك اب"));
        objects.add(new SingleChoiseModel("تاهو"));
        objects.add(new SingleChoiseModel("تاهو"));
        objects.add(new SingleChoiseModel("ترافرس"));
        objects.add(new SingleChoiseModel("تريلبليزر"));
        objects.add(new SingleChoiseModel("سبارك"));
        objects.add(new SingleChoiseModel("سبرينت"));
        objects.add(new SingleChoiseModel("سلفرادو"));
        objects.add(new SingleChoiseModel("سويريان"));
        objects.add(new SingleChoiseModel("سونيك"));
        objects.add(new SingleChoiseModel("فرونتيرا"));
        objects.add(new SingleChoiseModel("فيجا"));
        objects.add(new SingleChoiseModel("كابتيفا"));
        objects.add(new SingleChoiseModel("كابرس"));
        objects.add(new SingleChoiseModel("كابريس كلاسيك"));
        objects.add(new SingleChoiseModel("كافالير"));
        objects.add(new SingleChoiseModel("كروز"));
        objects.add(new SingleChoiseModel("كمارو"));
        objects.add(new SingleChoiseModel("كورسيكا"));
        objects.add(new SingleChoiseModel("كورفيت"));
        objects.add(new SingleChoiseModel("لانوس"));
        objects.add(new SingleChoiseModel("لومينا"));
        objects.add(new SingleChoiseModel("ماليبو"));

        return objects;
    }

    /**
     * Builds 30 labels stored under key 32. "F 150" and "F 250" are distinct labels with the same
     * shape, and "500" is shared with Fiat(), so the make index is needed to tell which list a
     * saved "500" came from.
     */
    public static ArrayList<SingleChoiseModel> Ford(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أيروستار"));
        objects.add(new SingleChoiseModel("إسكورت"));
        objects.add(new SingleChoiseModel("F 150"));
        objects.add(new SingleChoiseModel("إكسبديشن"));
        objects.add(new SingleChoiseModel("إكسلورر"));
        objects.add(new SingleChoiseModel("أسكيب"));
        objects.add(new SingleChoiseModel("F 250"));
        objects.add(new SingleChoiseModel("أكسكيرجين"));
        objects.add(new SingleChoiseModel("أيدج"));
        objects.add(new SingleChoiseModel("برونكو"));
        objects.add(new SingleChoiseModel("بس ماكس"));
        objects.add(new SingleChoiseModel("تورس"));
        objects.add(new SingleChoiseModel("ثندربيرد"));
        objects.add(new SingleChoiseModel("رانجر"));
        objects.add(new SingleChoiseModel("سي ماكس"));
        objects.add(new SingleChoiseModel("أف بيك اب"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("500"));
        objects.add(new SingleChoiseModel("فيليكس"));
        objects.add(new SingleChoiseModel("فورمنت"));
        objects.add(new SingleChoiseModel("فوكس"));
        objects.add(new SingleChoiseModel("فيجو"));
        objects.add(new SingleChoiseModel("فيوجن"));
        objects.add(new SingleChoiseModel("فيستا"));
        objects.add(new SingleChoiseModel("كا"));
        objects.add(new SingleChoiseModel("كراون فكتوريا"));
        objects.add(new SingleChoiseModel("كوجا"));
        objects.add(new SingleChoiseModel("موستانج"));
        objects.add(new SingleChoiseModel("مونديو"));
        objects.add(new SingleChoiseModel("ميركوري"));

        return objects;
    }

    /**
     * Builds 21 labels stored under key 33, starting with nine digit-only strings in ascending
     * order as added, followed by spaced Latin codes such as "X C 60" whose spacing is part of the
     * label.
     */
    public static ArrayList<SingleChoiseModel> Volvo(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("144"));
        objects.add(new SingleChoiseModel("240"));
        objects.add(new SingleChoiseModel("244"));
        objects.add(new SingleChoiseModel("340"));
        objects.add(new SingleChoiseModel("460"));
        objects.add(new SingleChoiseModel("740"));
        objects.add(new SingleChoiseModel("760"));
        objects.add(new SingleChoiseModel("850"));
        objects.add(new SingleChoiseModel("940"));
        objects.add(new SingleChoiseModel("S 70"));
        objects.add(new SingleChoiseModel("V 40"));
        objects.add(new SingleChoiseModel("V 50"));
        objects.add(new SingleChoiseModel("V 70"));
        objects.add(new SingleChoiseModel("S 40"));
        objects.add(new SingleChoiseModel("S 60"));
        objects.add(new SingleChoiseModel("S 80"));
        objects.add(new SingleChoiseModel("X C 60"));
        objects.add(new SingleChoiseModel("X C 70"));
        objects.add(new SingleChoiseModel("X C 90"));
        objects.add(new SingleChoiseModel("S 90"));
        objects.add(new SingleChoiseModel("C 30"));

        return objects;
    }

    /**
     * Builds 26 labels stored under key 34; the label at index 13 also appears in Nissan(), so
     * this text exists under both key 34 and key 45.
     */
    public static ArrayList<SingleChoiseModel> VV(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أيوس"));
        objects.add(new SingleChoiseModel("أماروك"));
        objects.add(new SingleChoiseModel("باراتي"));
        objects.add(new SingleChoiseModel("باسات"));
        objects.add(new SingleChoiseModel("بورا"));
        objects.add(new SingleChoiseModel("بولو"));
        objects.add(new SingleChoiseModel("بوينتر"));
        objects.add(new SingleChoiseModel("بيتل"));
        objects.add(new SingleChoiseModel("ترانسبورتر"));
        objects.add(new SingleChoiseModel("تيجوان"));
        objects.add(new SingleChoiseModel("جولف"));
        objects.add(new SingleChoiseModel("جولف أر"));
        objects.add(new SingleChoiseModel("جيتا"));
        objects.add(new SingleChoiseModel("جي تي أر"));
        objects.add(new SingleChoiseModel("سوران"));
        objects.add(new SingleChoiseModel("سيركو"));
        objects.add(new SingleChoiseModel("سوران"));
        objects.add(new SingleChoiseModel("سي سي "));
        objects.add(new SingleChoiseModel("شاران"));
        objects.add(new SingleChoiseModel("طوارق"));
        objects.add(new SingleChoiseModel("فايتون"));
        objects.add(new SingleChoiseModel("فينتو"));
        objects.add(new SingleChoiseModel("كادي"));
        objects.add(new SingleChoiseModel("كارافيل"));
        objects.add(new SingleChoiseModel("كروس فوكس"));
        objects.add(new SingleChoiseModel("مالتيفان"));

        return objects;
    }

    /**
     * Builds 34 labels stored under key 35. It shares "500" with Ford() and "132" with Siat(), and
     * digit strings such as "1300" are kept after "500" by insertion, not by any sort.
     */
    public static ArrayList<SingleChoiseModel> Fiat(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("124"));
        objects.add(new SingleChoiseModel("125"));
        objects.add(new SingleChoiseModel("126"));
        objects.add(new SingleChoiseModel("127"));
        objects.add(new SingleChoiseModel("131"));
        objects.add(new SingleChoiseModel("132"));
        objects.add(new SingleChoiseModel("500"));
        objects.add(new SingleChoiseModel("1300"));
        objects.add(new SingleChoiseModel("أرجينتا"));
        objects.add(new SingleChoiseModel("أونو"));
        objects.add(new SingleChoiseModel("بارشيتا"));
        objects.add(new SingleChoiseModel(" باليو"));
        objects.add(new SingleChoiseModel("باندا"));
        objects.add(new SingleChoiseModel(" برافا"));
        objects.add(new SingleChoiseModel("برافو"));
        objects.add(new SingleChoiseModel("بولونير"));
        objects.add(new SingleChoiseModel("بونتو"));
        objects.add(new SingleChoiseModel("بيترا"));
        objects.add(new SingleChoiseModel("تيمبرا"));
        objects.add(new SingleChoiseModel("جراند بونتو"));
        objects.add(new SingleChoiseModel("دوبلو"));
        objects.add(new SingleChoiseModel("دوجان"));
        objects.add(new SingleChoiseModel("ريتمو"));
        objects.add(new SingleChoiseModel("ريجيتا"));
        objects.add(new SingleChoiseModel("سيينا"));
        objects.add(new SingleChoiseModel("شاهين"));
        objects.add(new SingleChoiseModel("سينكو"));
        objects.add(new SingleChoiseModel("فلوريدا"));
        objects.add(new SingleChoiseModel("فيورينو"));
        objects.add(new SingleChoiseModel("كوبو"));
        objects.add(new SingleChoiseModel("لينيا"));
        objects.add(new SingleChoiseModel("ماريا"));
        objects.add(new SingleChoiseModel("مالتي بلا"));
        objects.add(new SingleChoiseModel("نوفا 128"));

        return objects;
    }

    /**
     * Builds 14 labels stored under key 36; its first label "200" also appears in Mersides(), and
     * "M 300" and "C 300" differ only in the leading letter.
     */
    public static ArrayList<SingleChoiseModel> Kraisler(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("200"));
        objects.add(new SingleChoiseModel("M 300"));
        objects.add(new SingleChoiseModel("C 300"));
        objects.add(new SingleChoiseModel("باسيفيكا"));
        objects.add(new SingleChoiseModel("براولر"));
        objects.add(new SingleChoiseModel("بي تي كروزر"));
        objects.add(new SingleChoiseModel("تاون أند كانتري"));
        objects.add(new SingleChoiseModel("ستراتوس"));
        objects.add(new SingleChoiseModel("سيبرينج"));
        objects.add(new SingleChoiseModel("كارافان"));
        objects.add(new SingleChoiseModel("فوياجر"));
        objects.add(new SingleChoiseModel("كروس فايبر"));
        objects.add(new SingleChoiseModel("كونكورد"));
        objects.add(new SingleChoiseModel(" نيون"));

        return objects;
    }

    /**
     * Builds 20 labels stored under key 37, all Arabic-script names; the label at index 2 also
     * appears in Sayba(), so that text appears under two different keys.
     */
    public static ArrayList<SingleChoiseModel> KIA(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("اوبتيما"));
        objects.add(new SingleChoiseModel("أوبيروس"));
        objects.add(new SingleChoiseModel("برايد"));
        objects.add(new SingleChoiseModel("بيكانتو"));
        objects.add(new SingleChoiseModel("ريو"));
        objects.add(new SingleChoiseModel("سايبا"));
        objects.add(new SingleChoiseModel("سبورتاج"));
        objects.add(new SingleChoiseModel("سبيكترا"));
        objects.add(new SingleChoiseModel("سورينتو"));
        objects.add(new SingleChoiseModel("سول"));
        objects.add(new SingleChoiseModel("سيدونا"));
        objects.add(new SingleChoiseModel("سيراتو"));
        objects.add(new SingleChoiseModel("سيفيا"));
        objects.add(new SingleChoiseModel("سينا"));
        objects.add(new SingleChoiseModel("سييد"));
        objects.add(new SingleChoiseModel("شوما"));
        objects.add(new SingleChoiseModel("كادينزا"));
        objects.add(new SingleChoiseModel("كرنفال"));
        objects.add(new SingleChoiseModel("كوب"));
        objects.add(new SingleChoiseModel("موهافي"));

        return objects;
    }

    /**
     * Builds 11 labels stored under key 38, five digit strings first and then six Arabic-script
     * names; indexes 0 to 10 are the valid positions for a choice.
     */
    public static ArrayList<SingleChoiseModel> Lada(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("2104"));
        objects.add(new SingleChoiseModel("2105"));
        objects.add(new SingleChoiseModel("2107"));
        objects.add(new SingleChoiseModel("2110"));
        objects.add(new SingleChoiseModel("2170"));
        objects.add(new SingleChoiseModel("أليكو"));
        objects.add(new SingleChoiseModel("أوكا"));
        objects.add(new SingleChoiseModel("جرانتا"));
        objects.add(new SingleChoiseModel("سمارا"));
        objects.add(new SingleChoiseModel("كالينا"));
        objects.add(new SingleChoiseModel("نيفا"));

        return objects;
    }

    /**
     * Builds 10 labels stored under key 39. "L R 2", "L R 3" and "L R 4" differ only in the last
     * character, so trimming or truncating labels would merge them.
     */
    public static ArrayList<SingleChoiseModel> LandLover(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("L R 2"));
        objects.add(new SingleChoiseModel("L R 3"));
        objects.add(new SingleChoiseModel("L R 4"));
        objects.add(new SingleChoiseModel("HSIV 8"));
        objects.add(new SingleChoiseModel("أيفوك"));
        objects.add(new SingleChoiseModel("ديسكفري"));
        objects.add(new SingleChoiseModel("ديفندر"));
        objects.add(new SingleChoiseModel("رنج روفر"));
        objects.add(new SingleChoiseModel("رنج روفر سيورت"));
        objects.add(new SingleChoiseModel("فري لاند"));

        return objects;
    }

    /**
     * Builds 3 labels stored under key 40, tied for the shortest model list, so any index above 2
     * is out of range here even when it is valid for a longer make.
     */
    public static ArrayList<SingleChoiseModel> Lanshia(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("ثيما"));
        objects.add(new SingleChoiseModel("دلتا"));
        objects.add(new SingleChoiseModel("ديدرا"));

        return objects;
    }

    /**
     * Builds 18 labels stored under key 41. The single digits "2", "3" and "6" are text;
     * String.valueOf of a parsed number gives the same text back, but a saved "2" also needs key
     * 41 to mean this list.
     */
    public static ArrayList<SingleChoiseModel> Mazda(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("2"));
        objects.add(new SingleChoiseModel("3"));
        objects.add(new SingleChoiseModel("6"));
        objects.add(new SingleChoiseModel("121"));
        objects.add(new SingleChoiseModel("323"));
        objects.add(new SingleChoiseModel("626"));
        objects.add(new SingleChoiseModel("929"));
        objects.add(new SingleChoiseModel("R X 7"));
        objects.add(new SingleChoiseModel("R X 8"));
        objects.add(new SingleChoiseModel("M X 5"));
        objects.add(new SingleChoiseModel("M B V"));
        objects.add(new SingleChoiseModel("بروتيج"));
        objects.add(new SingleChoiseModel("بيك اب"));
        objects.add(new SingleChoiseModel("تريبيوت"));
        objects.add(new SingleChoiseModel("C X 7"));
        objects.add(new SingleChoiseModel("C X 9"));
        objects.add(new SingleChoiseModel("مياتا"));
        objects.add(new SingleChoiseModel("نافاجو"));

        return objects;
    }

    /**
     * Builds 43 labels stored under key 42, the longest model list. "240/260/280" and similar
     * entries are single labels that contain slashes, so they count as one choice each and are not
     * split.
     */
    public static ArrayList<SingleChoiseModel> Mersides(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("190"));
        objects.add(new SingleChoiseModel("200"));
        objects.add(new SingleChoiseModel("230"));
        objects.add(new SingleChoiseModel("240/260/280"));
        objects.add(new SingleChoiseModel("300/350/380"));
        objects.add(new SingleChoiseModel("400/420"));
        objects.add(new SingleChoiseModel("R class"));
        objects.add(new SingleChoiseModel("S class"));
        objects.add(new SingleChoiseModel("E class"));
        objects.add(new SingleChoiseModel("A 150"));
        objects.add(new SingleChoiseModel("A 240"));
        objects.add(new SingleChoiseModel("A class"));
        objects.add(new SingleChoiseModel("S 280"));
        objects.add(new SingleChoiseModel("S 350"));
        objects.add(new SingleChoiseModel("S 500"));
        objects.add(new SingleChoiseModel("S L 320"));
        objects.add(new SingleChoiseModel("S I L 280"));
        objects.add(new SingleChoiseModel("S I L 300"));
        objects.add(new SingleChoiseModel("S I L 200"));
        objects.add(new SingleChoiseModel("S I L 500"));
        objects.add(new SingleChoiseModel("E 220"));
        objects.add(new SingleChoiseModel("E 230"));
        objects.add(new SingleChoiseModel("E 240"));
        objects.add(new SingleChoiseModel("E 250"));
        objects.add(new SingleChoiseModel("E 280"));
        objects.add(new SingleChoiseModel("E 300"));
        objects.add(new SingleChoiseModel("E 320"));
        objects.add(new SingleChoiseModel("E 200"));
        objects.add(new SingleChoiseModel("B class"));
        objects.add(new SingleChoiseModel("B 150"));
        objects.add(new SingleChoiseModel("G class"));
        objects.add(new SingleChoiseModel("G L class"));
        objects.add(new SingleChoiseModel("G L K class"));
        objects.add(new SingleChoiseModel("G L K"));
        objects.add(new SingleChoiseModel("C class"));
        objects.add(new SingleChoiseModel("C 180"));
        objects.add(new SingleChoiseModel("C 250"));
        objects.add(new SingleChoiseModel("C 280"));
        objects.add(new SingleChoiseModel("C L class"));
        objects.add(new SingleChoiseModel("C L R"));
        objects.add(new SingleChoiseModel("C L K class"));
        objects.add(new SingleChoiseModel("C L S"));
        objects.add(new SingleChoiseModel("فيانو"));

        return objects;
    }

    /**
     * Builds 18 labels stored under key 43, mixing spaced Latin codes such as "G T 3000" and "A S
     * X" with Arabic-script names, all compared as plain text.
     */
    public static ArrayList<SingleChoiseModel> Metsobish(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("G T 3000"));
        objects.add(new SingleChoiseModel("أوتلاندر"));
        objects.add(new SingleChoiseModel("A S X"));
        objects.add(new SingleChoiseModel("أتراج"));
        objects.add(new SingleChoiseModel("أكلبس"));
        objects.add(new SingleChoiseModel("أيفولوشن"));
        objects.add(new SingleChoiseModel("باجيرو"));
        objects.add(new SingleChoiseModel("بيك أب"));
        objects.add(new SingleChoiseModel("جالنت"));
        objects.add(new SingleChoiseModel("جرانديز"));
        objects.add(new SingleChoiseModel("ديامنتي"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("كولت"));
        objects.add(new SingleChoiseModel("لانسر"));
        objects.add(new SingleChoiseModel("ماجنا"));
        objects.add(new SingleChoiseModel("مونتيرو"));
        objects.add(new SingleChoiseModel("ميراج"));
        objects.add(new SingleChoiseModel("ناتيفا"));

        return objects;
    }

    /**
     * Builds 6 labels stored under key 44, all Arabic-script names; two of them differ only by a
     * trailing word, so partial matching on the shorter label would also hit the longer one.
     */
    public static ArrayList<SingleChoiseModel> Minicoprt(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("جون كوبر وركس"));
        objects.add(new SingleChoiseModel("كابريو"));
        objects.add(new SingleChoiseModel("كانتري مان"));
        objects.add(new SingleChoiseModel("كلبمان"));
        objects.add(new SingleChoiseModel("كوبر"));
        objects.add(new SingleChoiseModel("كوبر أس"));

        return objects;
    }

    /**
     * Builds 28 labels stored under key 45. "Z 350" and "Z 370" differ in one digit, and "Z X 300"
     * shares the leading "Z", so equality rather than prefix matching keeps them apart.
     */
    public static ArrayList<SingleChoiseModel> Nissan(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("Z X 300"));
        objects.add(new SingleChoiseModel("Z 350"));
        objects.add(new SingleChoiseModel("Z 370"));
        objects.add(new SingleChoiseModel("S 130"));
        objects.add(new SingleChoiseModel("أكس تريل"));
        objects.add(new SingleChoiseModel("أرمادا"));
        objects.add(new SingleChoiseModel("أكستيرا"));
        objects.add(new SingleChoiseModel("التيما"));
        objects.add(new SingleChoiseModel("باترول"));
        objects.add(new SingleChoiseModel("باثفايندر"));
        objects.add(new SingleChoiseModel("تايتن"));
        objects.add(new SingleChoiseModel("تيدا"));
        objects.add(new SingleChoiseModel("تيرانو"));
        objects.add(new SingleChoiseModel("جلوريا"));
        objects.add(new SingleChoiseModel("جوك"));
        objects.add(new SingleChoiseModel("جي تي أر"));
        objects.add(new SingleChoiseModel("داتسون"));
        objects.add(new SingleChoiseModel("سكاي لاين"));
        objects.add(new SingleChoiseModel("سنترا"));
        objects.add(new SingleChoiseModel("صني"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("كاشاكي"));
        objects.add(new SingleChoiseModel("ليفينا"));
        objects.add(new SingleChoiseModel("مارش"));
        objects.add(new SingleChoiseModel("مكسيما"));
        objects.add(new SingleChoiseModel("مورانو"));
        objects.add(new SingleChoiseModel("ميكرا"));
        objects.add(new SingleChoiseModel("نافارا"));

        return objects;
    }

    /**
     * Builds 4 labels stored under key 46, all short Latin codes; "H 1", "H 2" and "H 3" differ
     * only in the final digit.
     */
    public static ArrayList<SingleChoiseModel> Hammer(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("H 1"));
        objects.add(new SingleChoiseModel("H 2"));
        objects.add(new SingleChoiseModel("H 3"));
        objects.add(new SingleChoiseModel("H X"));

        return objects;
    }

    /**
     * Builds 16 labels stored under key 47; "C R X" and "C R V" differ only in the last letter,
     * and the label at index 14 also appears in several other makes.
     */
    public static ArrayList<SingleChoiseModel> Honda(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أكورد"));
        objects.add(new SingleChoiseModel("أوديسي"));
        objects.add(new SingleChoiseModel("H R V"));
        objects.add(new SingleChoiseModel("S 2000"));
        objects.add(new SingleChoiseModel("اليمينت"));
        objects.add(new SingleChoiseModel("M R V"));
        objects.add(new SingleChoiseModel("بايلوت"));
        objects.add(new SingleChoiseModel("بريلود"));
        objects.add(new SingleChoiseModel("بيك أب"));
        objects.add(new SingleChoiseModel("جاز"));
        objects.add(new SingleChoiseModel("C R X"));
        objects.add(new SingleChoiseModel("C R V"));
        objects.add(new SingleChoiseModel("سيتي"));
        objects.add(new SingleChoiseModel("سيفيك"));
        objects.add(new SingleChoiseModel("فان"));
        objects.add(new SingleChoiseModel("ليجند"));

        return objects;
    }

    /**
     * Builds 35 labels stored under key 48, the last key in getCarsModel, pairing with the last
     * entry of getCarTypeList at index 48. A make appended after it would need key 49 here and a
     * new builder method.
     */
    public static ArrayList<SingleChoiseModel> Hyanday(){
        ArrayList<SingleChoiseModel> objects = new ArrayList<SingleChoiseModel>();

        objects.add(new SingleChoiseModel("أتوس"));
        objects.add(new SingleChoiseModel("أزيرا"));
        objects.add(new SingleChoiseModel("أكسنت"));
        objects.add(new SingleChoiseModel("أنتوراج"));
        objects.add(new SingleChoiseModel("أي 10"));
        objects.add(new SingleChoiseModel("أي 20"));
        objects.add(new SingleChoiseModel("أتش 100"));
        objects.add(new SingleChoiseModel("أكسيل"));
        objects.add(new SingleChoiseModel("إلنترا"));
        objects.add(new SingleChoiseModel("أفانتي"));
        objects.add(new SingleChoiseModel("أي 40"));
        objects.add(new SingleChoiseModel("أي أكس 20"));
        objects.add(new SingleChoiseModel("أي أكس 35"));
        objects.add(new SingleChoiseModel("بروني"));
        objects.add(new SingleChoiseModel("تراجيت"));
        objects.add(new SingleChoiseModel("توكس"));
        objects.add(new SingleChoiseModel("تيراكان"));
        objects.add(new SingleChoiseModel("تيبرون"));
        objects.add(new SingleChoiseModel("جالوبر"));
        objects.add(new SingleChoiseModel("جراند أي 10"));
        objects.add(new SingleChoiseModel("جراند يور"));
        objects.add(new SingleChoiseModel("جيتز"));
        objects.add(new SingleChoiseModel("جينيسيس"));
        objects.add(new SingleChoiseModel("سانتامو"));
        objects.add(new SingleChoiseModel("سنتافي"));
        objects.add(new SingleChoiseModel("سنتينيال"));
        objects.add(new SingleChoiseModel("سولاريس"));
        objects.add(new SingleChoiseModel("سوناتا"));
        objects.add(new SingleChoiseModel("فوليستر"));
        objects.add(new SingleChoiseModel("فيراكروز"));
        objects.add(new SingleChoiseModel("فيرنا"));
        objects.add(new SingleChoiseModel("فيفا"));
        objects.add(new SingleChoiseModel("كريتا"));
        objects.add(new SingleChoiseModel("كوبية"));
        objects.add(new SingleChoiseModel("ماتريكس"));

        return objects;
    }


}

/*
 * Reads and writes app data in Cloud Firestore through one client held in a static field. getAreas
 * turns the Areas collection into an array of names keyed by document id and hands it to a
 * callback from the caller. getUserPoints and getReward only log what they read. The put and
 * create methods build fixed model objects from parallel literal arrays and write them into
 * NewsFeeds, CenterServices, Discounts, WeeklyReward and UsersInAreas. getReward chains two reads,
 * the second using a value from the first, and finds documents only in subcollections named like
 * those putReward writes.
 */
package com.galtalio.carmasrclub.firestoreQuerys;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.models.CenterModel;
import com.galtalio.carmasrclub.models.DiscountModel;
import com.galtalio.carmasrclub.models.NewsModel;
import com.galtalio.carmasrclub.models.RewardModel;
import com.galtalio.carmasrclub.models.UserModel;

import java.util.Calendar;
import java.util.Random;

/**
 * Static helpers that read from and write to Firestore collections. Every call is asynchronous:
 * each method returns at once, and results arrive later in completion listeners. Only getAreas
 * reports failure to its caller.
 */
public class IntroQueries {
    /**
     * Created once when the class loads and used by every method here, so all requests go through
     * the same default Firestore client. The annotation only silences the lint check on keeping it
     * in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Callback for getAreas, called at most once per getAreas call after Firestore answers.
     * isComplete is false only when the fetch failed, and then areas is empty.
     */
    public interface onAreaRequestComplete {
        void onComplete(boolean isComplete,String[] areas);
    }

    /**
     * The areas reach the listener as an array indexed by each document's numeric id. Each call's
     * result goes to the listener passed with that call. A failed fetch reports false and no areas.
     */
    public static void getAreas(final onAreaRequestComplete masterListener) {
        // The whole collection is fetched with no filter or ordering. The order in which documents
        // arrive does not matter, because each name is placed by its id rather than by arrival
        // order.
        db.collection("Areas")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) {
                            // An empty array is passed rather than null, so a caller can read its
                            // length as 0 without a null check.
                            masterListener.onComplete(false, new String[0]);
                            return;
                        }
                        // The array length is the document count, so the ids must be exactly 0 to
                        // n-1. A gap leaves a null slot, and an id of n or more throws
                        // ArrayIndexOutOfBoundsException.
                        String[] areas = new String[task.getResult().size()];
                        // each area document id is its index in the result array
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            // Worked example: documents "0" with Name "A" and "1" with Name "B"
                            // give size 2 and areas = {"A","B"}, in whatever order they arrive. A
                            // non-numeric id makes parseInt throw NumberFormatException. A
                            // document without Name throws NullPointerException from toString.
                            // Either way the exception leaves this handler, and the listener is
                            // never called.
                            areas[Integer.parseInt(document.getId())]=document.getData().get("Name").toString();
                        }
                        // Reached only after every document was placed. Slots for ids missing from
                        // the collection are still null in the array passed on.
                        masterListener.onComplete(true,areas);
                    }
                });
    }
    /**
     * Writes one fixed sample user into UsersInAreas and logs when the write finishes. Nothing is
     * returned, and no caller learns the outcome.
     */
    public static void createUser(){
        // Sixteen positional arguments. Reordering them would store values under the wrong
        // UserModel fields without a compile error when the types match. The string "null" is
        // text, not a Java null.
        UserModel userModel=new UserModel(
                "sample.user@mail.example",
                "Sample User",
                "password",
                "+201000000000",
                "null",
                1,
                0,
                20125,
                false,
                false,
                "",
                new GeoPoint(0,0),
                false,
                false,
                "",
                true
        );

        // A Random seeded with a constant yields the same sequence on every run. nextInt therefore
        // returns the same value on every call, and the document id below is identical each time.
        Random r=new Random(5);
        // set writes to a chosen id and replaces any document already there, so repeated calls
        // overwrite one user instead of adding new ones. The id is the prefix plus the int, which
        // may be negative and then carries a minus sign.
        db.collection("UsersInAreas")
                .document( "DYNAMICU_SERID" +r.nextInt())
                .set(userModel)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // isComplete is true whenever onComplete runs. This log therefore marks
                        // that the write finished, not whether it succeeded.
                        AppLogger.log("onComplete",""+task.isComplete());
                    }
                });
    }
    /**
     * Reads the points field of one fixed document and logs it. Nothing is returned to the caller.
     */
    public static void getUserPoints(){
        // The path alternates collection and document segments: collection UserPoints, document 0,
        // subcollection 2, then the document id. db.document rejects a path with an odd number of
        // segments.
        db.document("UserPoints/0/2/I1xRGkqYeQx1KE5ihaoS")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A failed read logs nothing; a missing document or field logs "null".
                        if (task.isSuccessful()) {
                            AppLogger.log("Stroing", String.valueOf(task.getResult().get("points")));
                        }
                    }
                });
    }
    /**
     * Adds five news documents to NewsFeeds built from parallel arrays. Index i of each array
     * describes the same item.
     */
    public static void putNews(){
        String[] titles={
                " عدم وجود تأشيرات دخول",
                "لسبب الرئيسي لهذه المشكلة",
                "المقال مبني على مقابلة",
                "فرانسيسكو كرونيكل",
                "موسوعة الهولوكوست",
        };
        String[] contents={
                "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلامة البيئة وحياة الإنسان,ويؤدي إلى اختلال التوازن البيئي الناجم عن مخلفات عمليات التصنيع , والنفايات المترتبة على استعمال الآلات والمواد الخام والطاقة . \n" +
                        "تعريف التلوث: \n" +
                        "التلوث هو انتشار الأوساخ والقاذورات والنفايات الناجمة عن المصانع والمواد الكيماوية, الـــــــــتي تشويه الوسط الحيوي الذي نعيش فيه وتعيش فيه معظم الكائنات الحية. \n" +
                        "من السبب وراء تلوث البيئة؟! \n" +
                        "الإنسان هو السبب الرئيسي والأساسي في إحداث عملية التلوث في البيئة, وظهور جميع الملوثات بأنواعها المختلفة وسوف نمثلها على النحو التالي: \n" +
                        "الإنسان = التوسع الصناعي + التقدم التكنولوجي + سوء استخدام الموارد+ الانفجار السكاني. \n" +
                        "- فالإنسان هو الذي يخـــترع",
                "لأوساخ الناتجة عن الأنشطة التجارية كالقمامات المنتشرة حول الأسواق \n" +
                        "ــ تصاعد الغازات السامة الناتجة عن حركة السيارات والدرجات النارية وحرائق الغابة ومبيدات الحشرات. \n" +
                        "ــ رمي المواد والنفايات الصناعية الناتجة عن التحويل الصناعي . \n" +
                        "ــ تسرب البترول من ناقلات والإشعاع النووي. \n" +
                        "أشكال التلوث: \n" +
                        "ينقسم التلوث إلى ثلاثة أنواع رئيسية وثلاثة ثانوية وهي: \n" +
                        "التلوث الهوائي: \n" +
                        "يشمل ملوثات الهواء ومجموعة الغازات الضارة التي تنفثها مداخن المصانع ,والسيارات التي تشكل خطر على الإنسان والحيوان والنبات وتكمن خطورته في صعوبة التحكم فيه",
                "يحدث نتيجة تلويث المسطحات المائية عن طريق ترسب الكثير من المواد الكيماوية,بسبب استخدام المبيدات الحشرية بكميات كبيرة وإلقاء نفايات المصانع وفضلات المدن وتحتوي هذه البقايا على مواد سامة يتسرب جزء منها إلى المياه الباطينية. \n" +
                        "التلوث الترابي: \n" +
                        "إن الإسراف في استخدام المواد الكيميائية والمبيدات الحشرية أدى إلى تلوث التربة وتركز كميات كبيرة من المواد الضارة في المنتجات الغذائية مما سبب أضرارا عديدة في جسم الإنسان ,ويتضمن التلوث الأرضي تشويه جمال البيئة ونظافتها بسبب رمي القمامات ومخلفات الصلبة فوق الأرض . ",
                "لتلوث البصري: هو تشويه لأي منظر تقع عليه عين الإنسان, فيحس عند النظر إليه بعدم ارتياح نفسي، ويمكننا وصفه أيضاًً بأنه نوعاًً من أنواع انعدام التذوق الفني، أو اختفاء الصورة الجمالية لكل شيء يحيط بنا من أبنية ... وطرقات ... أو أرصفة.... \n" +
                        "- التلوث السمعي: يرتبط التلوث السمعي أو الضوضاء ارتباطاً وثيقاًً بالحضر وأكثر الأماكن تقدماًً وخاصة الأماكن الصناعية للتوسع في استخدام الآلات ووسائل التكنولوجيا الحديثة ... \n" +
                        "- التلوث الغذائي: تلوث الأطعمة يزداد يوم بعد يوم بصورة مفزعة حتى في البلدان المتقدمة التي بها أعلى مستويات الرعاية والعناية الغذائية. \n" +
                        "نتائج التلوث (عواقب): ",
                "سبب الــــــــــــــــــــتلوث أضرارا لصحة الســكان. \n" +
                        "ــ الإخلاء بالـــتوازن الطبيعي في الأوساط الحيويــة. \n" +
                        "ــ انتشار الروائـــــــــح الكريهــة. \n" +
                        "ــ انتشار الغـــــــازات في الجـــو. \n" +
                        "ـ ظاهرة الاحتباس الحراري. \n" +
                        "ــ انتشار الجزيئات الصلبة والسائلة المسبـــبة في تضــــــــــــــــرر البيــئة. \n" +
                        "ــ تضرر النبات والإنتاج الزراعي والــــــــــــــــــــمواد الغــــــــــــــــذائيــة. \n" +
                        "ـ الانقلابات الحرارية وعدم استقرار المناخ، وخاصة أثناء فصل الشتـاء \n" +
                        "أو أثناء ساعات الليل يزيد تركيز العناصر الثقيلة في الهواء من الكــروم والكادميوم والرصاص والنيكل. \n" +
                        "ـ حدوث الحرائق، نتيجة التفاعلات والغازات المختزلة مثل كبريتات الإيدروجين المعروفة برائحتها الكريهة, وغيرها من الغازات السامة القابلة \n" +
                        "للاشتعال و المساهمة في عمليات التلوث. \n" +
                        "الحلو التي تقلل من خطر التلوث: \n" +
                        "ــ التشجير المكثف. \n" +
                        "ــ تنظيف المحيط وعدم رمي القاذورات والنفايات. \n" +
                        "ــ زيادة المساحات الخضراء في المدن. \n" +
                        "ــ محاولة استرجاع الفضلات الصناعية على شكل مواد أولية. \n" +
                        "ــ نشر ثقافة حماية البيئة في أوساط التلاميذ والطلاب. \n" +
                        "ــ معالجة التلوث النفطي، بإضافة بعض المذيبات الكيميائية التي تعمل \n" +
                        "على ترسيب النفط في قاع المحيطات. \n" +
                        "ـ تطوير وسائل التخلص من القمامة والنفايات، وخاصة لتلك العمليات التي تتضمن على الحرق في الهواء الطلق التي تزيد من التلوث. \n" +
                        "ـ تهجير الصناعات الملوثة للبيئة بعيداً عن أماكن تمركز البشر. \n" +
                        "ــ وقف تراخيص مزاولة النشاط الصناعي الذي يدمر البيـــئة. \n" +
                        "ـ اللجوء إلى استخدام المبيدات العضوية (المبيدات العضوية هي المبيدات التي لا يحتوى تركيبها على المواد الكيميائية، وإنما مكوناتها طبيعـــية بالدرجة الأولى مثل الثوم والبصل .. وغيرها من المواد الطبيعية الأخرى) \n" +
                        "الخاتــــــــــــــــمة: \n" +
                        "ينبغي للدول التي تأثره بالتلوث أن تجري خطة لمكافحته و ذلك من اجل تنمية جزءا أساسيا من جبهة عريضة, ومتطلبات الإنسان الضرورية"

        };
        // The second and fifth entries are the same URL, so those two news items share an image.
        String[] imagesURL={
            "https://storage.example/UserProfiles/image-1?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-3?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-4?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",

        };
        String[] tags={
                "مهم",
                "موتمر",
                "ايفينت",
                "اشعار",
                "حادثة",
        };
        // Only the item at index 3 gets priority 1; the other four get 0.
        int[] priority={
                0,
                0,
                0,
                1,
                0
        };
        // The bound is tags.length, so every other array needs at least that many entries or the
        // loop throws ArrayIndexOutOfBoundsException. All five arrays currently have five entries.
        for(int i=0;i<tags.length;i++){
            // Each item takes its own System.currentTimeMillis reading, so timestamps within one
            // run can differ by a few milliseconds.
            NewsModel news=new NewsModel(
                    titles[i],
                    contents[i],
                    imagesURL[i],
                    tags[i],
                    System.currentTimeMillis(),
                    priority[i]);
            // add assigns a new generated id each time, so calling putNews twice stores ten
            // documents, not five. No listener is attached, so the outcome of each write is not
            // observed here.
            db.collection("NewsFeeds").add(news);
        }

    }
    /**
     * Adds four center documents to CenterServices, one per title, and logs as each write
     * finishes.
     */
    public static void putCenters(){
        String[] IDs={
                "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",
                "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",
                "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",
                "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
        };
        // The first three entries share a title. Each still becomes its own document, because add
        // generates a fresh id.
        String[] title={
            "مركز العملاق",
            "مركز العملاق",
            "مركز العملاق",
            "مركز بدر"
        };
        String[] imagesURL={
            "https://social.example/groups/sample-group/",
            "https://social.example/groups/sample-group/",
                "https://social.example/groups/sample-group/",
                "https://social.example/groups/sample-group/"
        };
        // This array and imagesURL fill different constructor positions. Swapping the two names in
        // the call below would store each URL in the other field.
        String[] imagesURLs={
            "https://storage.example/UserProfiles/image-1?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-1?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-1?alt=media&token=TOKEN_PLACEHOLDER",
            "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",
        };
        // The loop bound is title.length, four, so IDs, imagesURL and imagesURLs must each have at
        // least four entries.
        for(int i=0;i<title.length;i++){
            // Apart from the values taken by index, every center gets the same literal fields, a
            // GeoPoint of (31, 31), and two timestamps read separately from the clock.
            CenterModel infoCenter=new CenterModel(
             IDs[i],
             title[i],
             imagesURL[i],
                    "الجمعة",
                    "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلام",
                    "11111111",
                    imagesURLs[i],
                    "زيوت",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    20,
                    100,
                new GeoPoint(31,31),
                    -1,
                    0,
                    null
            );

            // The four writes are independent and run concurrently, so their completions may log
            // in any order.
            db.collection("CenterServices").add(infoCenter).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                @Override
                public void onComplete(@NonNull Task<DocumentReference> task) {
                    // isComplete is always true inside onComplete, so a failed write logs the same
                    // text as a successful one.
                    AppLogger.log("onComplete",String.valueOf(task.isComplete()));
                }
            });
        }
    }
    /**
     * Adds four discount documents to Discounts. Each is tied to a center id, has a limit date
     * further out than the one before, and has its own creation time.
     */
    public static void putDiscounts(){
        String[] centerIDs={
                "2ed9E2kYU9hyO7IeO5WJ",
                "3x7ayiNq64cabaM5o7Ju",
                "4eo83YTzNvZfa4whJ6rY",
                "63lVMDVqc9XFZ08ekAGO"
        };
        String[] businessName={
                "ورشة النجمة",
                "ورشة الهدى",
                "ورشة السلام",
                "ورشة الهدى"
        };
        // All four descriptions hold the same text.
        String[] descriptions={
                "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلامة البيئة وحياة الإنسان,ويؤدي إلى اختلال التوازن البيئي الناجم عن مخلفات عمليات التصنيع , والنفايات المترتبة على استعمال الآلات والمواد الخام والطاقة . تعريف التلوث: التلوث هو انتشار الأوساخ والقاذورات والنفايات الناجمة عن المصانع والمواد الكيماوية, الـــــــــتي تشويه الوسط الحيوي الذي نعيش فيه وتعيش فيه معظم الكائنات الحية. من السبب وراء تلوث البيئة؟! الإنسان هو السبب الرئيسي والأساسي في إحداث عملية التلوث في البيئة, وظهور جميع الملوثات بأنواعها المختلفة وسوف نمثلها على النحو التالي: الإنسان = التوسع الصناعي + التقدم التكنولوجي + سوء استخدام الموارد+ الانفجار السكاني. - فالإنسان هو الذي يخـــترع",
                "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلامة البيئة وحياة الإنسان,ويؤدي إلى اختلال التوازن البيئي الناجم عن مخلفات عمليات التصنيع , والنفايات المترتبة على استعمال الآلات والمواد الخام والطاقة . تعريف التلوث: التلوث هو انتشار الأوساخ والقاذورات والنفايات الناجمة عن المصانع والمواد الكيماوية, الـــــــــتي تشويه الوسط الحيوي الذي نعيش فيه وتعيش فيه معظم الكائنات الحية. من السبب وراء تلوث البيئة؟! الإنسان هو السبب الرئيسي والأساسي في إحداث عملية التلوث في البيئة, وظهور جميع الملوثات بأنواعها المختلفة وسوف نمثلها على النحو التالي: الإنسان = التوسع الصناعي + التقدم التكنولوجي + سوء استخدام الموارد+ الانفجار السكاني. - فالإنسان هو الذي يخـــترع",
                "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلامة البيئة وحياة الإنسان,ويؤدي إلى اختلال التوازن البيئي الناجم عن مخلفات عمليات التصنيع , والنفايات المترتبة على استعمال الآلات والمواد الخام والطاقة . تعريف التلوث: التلوث هو انتشار الأوساخ والقاذورات والنفايات الناجمة عن المصانع والمواد الكيماوية, الـــــــــتي تشويه الوسط الحيوي الذي نعيش فيه وتعيش فيه معظم الكائنات الحية. من السبب وراء تلوث البيئة؟! الإنسان هو السبب الرئيسي والأساسي في إحداث عملية التلوث في البيئة, وظهور جميع الملوثات بأنواعها المختلفة وسوف نمثلها على النحو التالي: الإنسان = التوسع الصناعي + التقدم التكنولوجي + سوء استخدام الموارد+ الانفجار السكاني. - فالإنسان هو الذي يخـــترع",
                "يتعرض الوسط الطبيعي الذي نعيش فيه لخطر التلوث بمختلف أنواعه, الذي يهدد سلامة البيئة وحياة الإنسان,ويؤدي إلى اختلال التوازن البيئي الناجم عن مخلفات عمليات التصنيع , والنفايات المترتبة على استعمال الآلات والمواد الخام والطاقة . تعريف التلوث: التلوث هو انتشار الأوساخ والقاذورات والنفايات الناجمة عن المصانع والمواد الكيماوية, الـــــــــتي تشويه الوسط الحيوي الذي نعيش فيه وتعيش فيه معظم الكائنات الحية. من السبب وراء تلوث البيئة؟! الإنسان هو السبب الرئيسي والأساسي في إحداث عملية التلوث في البيئة, وظهور جميع الملوثات بأنواعها المختلفة وسوف نمثلها على النحو التالي: الإنسان = التوسع الصناعي + التقدم التكنولوجي + سوء استخدام الموارد+ الانفجار السكاني. - فالإنسان هو الذي يخـــترع",
        };
        String[] discountTitles={
                "خصم على غسل السيارات",
                "قطع غيارات سيارات",
                "تغير زيوت 20%",
                "خصم على الكاوتش"
        };
        String[] discountImages={
                "https://storage.example/UserProfiles/image-3?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-3?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-3?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-3?alt=media&token=TOKEN_PLACEHOLDER"
        };
        // One Calendar is reused across the loop, so each add builds on the date left by the
        // previous iteration rather than on the start time.
        Calendar limitDate = Calendar.getInstance();
        limitDate.setTimeInMillis(System.currentTimeMillis());
        for(int i=0;i<discountImages.length;i++){
            // The offsets accumulate. i=0 adds 1 day; i=1 adds 2 more, 3 in total; i=2 adds 3, 6
            // in total; i=3 adds 4, 10 in total. The limits are therefore 1, 3, 6 and 10 days
            // after the start. Calendar.add rolls months and years over as needed.
            limitDate.add(Calendar.DATE,i+1);
            // limitDate.getTimeInMillis is read after this iteration's add, so the stored limit
            // already includes it. The creation time is a fresh clock reading, not the Calendar's
            // start value.
            DiscountModel infoDiscont=new DiscountModel(
                    centerIDs[i],
                    businessName[i],
                    descriptions[i],
                    discountTitles[i],
                    discountImages[i],
                    500,
                    800,
                    limitDate.getTimeInMillis(),
                    System.currentTimeMillis(),
                    0
            );
            // Ids are generated, so repeated runs add duplicate discounts. The result of the write
            // is not observed.
            db.collection("Discounts").add(infoDiscont);
        }
    }
    /**
     * Writes the same reward into seventeen subcollections of WeeklyReward/0, named "4" through
     * "20".
     */
    public static void putReward(){
        // One RewardModel instance is reused for every write. No field changes between writes, so
        // all seventeen documents hold equal data.
        RewardModel rewardModel=new RewardModel("2ed9E2kYU9hyO7IeO5WJ",
                "xxxxxxxxxxxxxxxxxxxxxx",
                null,
                "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",
                "https://storage.example/UserProfiles/image-2?alt=media&token=TOKEN_PLACEHOLDER",
                3,
                false);
        // i runs from 4 to 20 inclusive because the condition is i < 21, giving 21 - 4 = 17
        // writes.
        for(int i=4;i<21;i++ ){
            // Only subcollections are written. WeeklyReward/0 itself gets no fields from this
            // method, including the RunningCompetionID that getReward needs.
            db.collection("WeeklyReward")
                    .document(String.valueOf(0))
                    .collection(String.valueOf(i))
                    .add(rewardModel);
        }
    }
    /**
     * Finds the running competition in two steps and logs each of its reward documents. Nothing is
     * returned.
     */
    public static void getReward(){
        // The second query starts inside this listener because its collection name comes from this
        // read. Started earlier, it would have no id to use.
        db.collection("WeeklyReward")
                .document(String.valueOf(0))
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> weekTask) {
                        // A failed read, a missing WeeklyReward/0 or a missing RunningCompetionID
                        // ends here. The value is used as a collection name, so it has to match one
                        // written by putReward ("4" to "20") for any documents to be listed.
                        if (!weekTask.isSuccessful() || weekTask.getResult().get("RunningCompetionID") == null) {
                            return;
                        }
                        // toString turns the stored value into the collection name; for example, a
                        // stored integer 7 becomes "7". A stored double such as 7.0 gives "7.0",
                        // which names a different collection from any putReward writes.
                        String competionID=weekTask.getResult().getData().get("RunningCompetionID").toString();
                        AppLogger.log("data",competionID);
                        // Reads every document in WeeklyReward/0/<id>. A subcollection that was
                        // never written reads as empty, not as a failure.
                        db.collection("WeeklyReward")
                                .document(String.valueOf(0))
                                .collection(competionID)
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        // Documents are only logged. An empty subcollection or a
                                        // failed read logs nothing.
                                        if (!task.isSuccessful()) {
                                            return;
                                        }
                                        for (QueryDocumentSnapshot document : task.getResult()) {
                                            // Each line shows the generated document id and its
                                            // field map as printed by Map.toString.
                                            AppLogger.log("document",document.getId() + " => " + document.getData());
                                        }
                                    }
                                });
                    }
                });

    }
}

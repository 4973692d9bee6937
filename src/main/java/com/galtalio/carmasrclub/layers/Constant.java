/*
 * Holds the app's shared constants: a service id, a pagination page size and the string names of
 * collections, document fields, Remote Config keys, notification payload keys and storage folders.
 * Other classes look the names up here instead of repeating literals. For example, CaptainLayer
 * reads the USER collection and its captain, help, center and centerId fields. ForceUpdate reads
 * the CONFIG_VERSION and CONFIG_UNDERMAINTENANCE keys. Renaming a value here changes which stored
 * data the app reads or writes, so each value must match the names already used in the stored
 * data.
 */
package com.galtalio.carmasrclub.layers;

/**
 * Values are grouped by collection, and each collection name is followed by the field names used
 * inside it. Several groups use the same field text, such as "area", "phone", "timestamp" and
 * "fromUser.userID", but each is a separate constant, so changing one leaves the others untouched.
 * The REPORTS_*_FROMUSERID values are dotted paths that name the userID inside fromUser. The
 * NOTIFICATION_TYPE_* values are the strings "1" to "4", one each for help, mention, comment and
 * like notifications, and they must be compared as strings, not as numbers.
 */
public class Constant {
    /*
     * This class responsible to manage constant and setup the app
     * */
    public static final int CAPTAIN_SERVICE_ID = 9856;

    // To manage Pagination (Items to show)
    public static final long LIMIT_POST = 20;

    //         =========      Reference setup   =========

    public static final String
            //Area
            AREA = "Areas",
            AREA_NAME = "Name",
            //Category
            CATEGORIES = "Categories",
            //User
            USER = "UsersInAreas",
            USER_PHONE = "phone",
            USER_MAIL = "email",
            USER_AREA = "area",
            USER_LOCATION = "location",
            USER_ONLINE = "online",
            USER_CAPTAIN = "captain",
            USER_ISCENTER = "center",
            USER_RELATEDCENTER = "centerId",
            USER_ACTIVE = "active",
            USER_PROFILEPICTURES = "profilePicture",
            USER_HELP = "help",
            USER_TOKEN = "token",
            USER_MENTION = "mention",
            // Configuration
            CONFIG_VERSION = "Current_Version",
            CONFIG_SHOULDUPDATE = "Should_update",
            CONFIG_UNDERMAINTENANCE = "Under_maintenance",
            //centers
            CENTERS = "CenterServices",
            CENTERS_PRIORTY = "priority",
            CENTERS_CATEGORYID = "categoryId",
            CENTERS_PHONE = "phone",
            CENTERS_AREA = "area",
            CENTERS_RATESUM = "rateSum",
            CENTERS_RATECOUNT = "rateCount",
            //Posts
            POSTS = "Posts",
            POSTS_TIME = "timestamp",
            POSTS_AREA = "area",
            POSTS_STATUE = "statue",
            //Comments
            COMMENTS = "Comments",
            COMMENTS_TIME = "timestamp",

            //Likes
            LIKES = "Likes",
            LIKES_USERID = "userID",
            LIKES_PROFILENAME = "profileName",
            LIKES_PICTURE = "pictureUrl",
            LIKES_TOKEN = "messagingToken",
            //User points
            USERPOINTS = "UserPoints",
            USERPOINTS_POINTS = "points",
            USERPOINTS_NAME = "userName",
            USERPOINTS_PICTURE = "pictureUrl",

            //USER Ratings
            USERRATING = "UserRates",
            USERRATING_RATE = "RateCount",
            //Reward
            REWARD = "WeeklyReward",
            REWARD_RUNNINGID = "RunningCompetionID",
            //Cars gallery
            CARGALLERY = "CarGallery",
            CARGALLERY_MODEL    ="carModel",
            CARGALLERY_YEAR     ="carYear",
            CARGALLERY_FETES    ="carFetes",
            CARGALLERY_PRICE    ="price",
            CARGALLERY_TYPE     ="carType",
            CARGALLERY_AREA     ="area",
            CARGALLERY_KILOMETER="kiloMeter",
            //center gallery
            GALLERYFORCENTERS = "GalleryForCenters",

            //Reports
            REPORTS = "Reports",
            REPORTS_POSTS = "Posts",
            REPORTS_POSTS_FROMUSERID = "fromUser.userID",
            REPORTS_COMMENTS = "Comments",
            REPORTS_COMMENTS_FROMUSERID = "fromUser.userID",
            REPORTS_CARS = "CarsGallery",
            REPORTS_CARS_FROMUSERID = "fromUser.userID",
            //Notifications
            NOTIFICATIONS = "Notification",
            NOTIFICATIONS_TIME = "time",
            NOTIFICATIONS_TOUSERID = "toUser.userID",

            // Notification calling
            NOTIFICATION_TYPE = "type",
            NOTIFICATION_FROMUSER = "fromUserId",
            NOTIFICATION_TYPE_HELP = "1",
            NOTIFICATION_TYPE_MENTION = "2",
            NOTIFICATION_TYPE_COMMENT = "3",
            NOTIFICATION_TYPE_LIKE = "4",
            NOTIFICATION_SUBJECTID = "subjectId",
            NOTIFICATION_SUBID = "subId",
            NOTIFICATION_MSG = "msg",
            NOTIFICATION_USERNAME = "username",
            NOTIFICATION_IMAGE = "image",
            NOTIFICATION_LONGITUDE = "longitude",
            NOTIFICATION_LATITUDE = "latitude",
            NOTIFICATION_PHONE = "phone",
            NOTIFICATION_USERID = "senderId",

        // Newsfeed
            NEWSFEEDS = "NewsFeeds",
            NEWSFEEDS_TIME = "time",
            NEWSFEEDS_AREA = "area",

        // Discounts
            DISCOUNTS = "Discounts",
            DISCOUNTS_TIME = "time",
            DISCOUNTS_LIMIT_TIME = "limitTime",
            DISCOUNTS_AREA = "area",
            DISCOUNTS_APPROVE = "approved",

        //Asking for help
            ASK_HELP = "AskingHelp";

        /**
         * STORAGE_CARS has the same text as the collection name CARGALLERY, but the two are
         * independent constants, so editing one does not change the other.
         */
        public static final String
                //Storage Reference
                STORAGE_PROFILE = "UserProfiles",
                STORAGE_POSTS = "PostsPictures",
                STORAGE_TEST = "TestGallery",
                STORAGE_CARS = "CarGallery";

}

/*
 * Groups integer status codes by entity as static constants. Values are compared as plain ints, so
 * codes repeat across groups, e.g. Pending is 0 in both Posts and Discount.
 */
package com.galtalio.carmasrclub.layers;

public class Status {

    public static class UserStatues {
        public static final int Active = 1;
        public static final int CantPost = 2;
    }

    public static class Posts {
        public static final int Pending = 0;
        public static final int Active = 1;
        /**
         * Posts defines 0, 1 and 3; no constant here uses 2.
         */
        public static final int Delete = 3;
    }
    public static class Discount {
        public static final int Pending = 0;
        public static final int Accept = 1;
        public static final int Decline = 2;
    }


    public static class CenterPriorty {
        public static final int Sponser = 0;
        public static final int Important =  1;
        public static final int Normal = 2;
        public static final int Low = 3;
    }


}

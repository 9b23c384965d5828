/*
 * Builds the eight quadrants of the dental chart, four adult and four baby, each from one nested
 * tooth enum whose constants pair an FDI number with the drawable drawn for it. Each quadrant's
 * array is fixed when the enum class loads: Q1, Q4, QB1 and QB4 go through reversed, and the other
 * four keep declaration order. getQuadrantType gives callers a fresh list copied from that array.
 * Each nested enum finds its own tooth by number with a linear scan that yields null outside its
 * range.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The teeth of each quadrant of the dental chart, in FDI numbers (adult 11-48, baby 51-85), in the
 * order the chart shows them: the upper right and lower right quadrants run from the back tooth to
 * the middle, the left ones from the middle outwards. The list holds the nested Q1..Q4 and
 * QB1..QB4 constants, so callers check each element's type.
 */
public enum DentalChartType {
    /**
     * Trace: Q1.values() is 11, 12, ..., 18 and reversed turns it into 18, 17, ..., 11, while
     * Q2.values() stays 21 to 28, so QUADRANT_ONE_ADULT lists 18 first and QUADRANT_TWO_ADULT
     * lists 21 first.
     */
    QUADRANT_ONE_ADULT(reversed(Q1.values())), QUADRANT_TWO_ADULT(Q2.values()),
    QUADRANT_THREE_ADULT(Q3.values()), QUADRANT_FOUR_ADULT(reversed(Q4.values())),
    QUADRANT_ONE_BABY(reversed(QB1.values())), QUADRANT_TWO_BABY(QB2.values()),
    QUADRANT_THREE_BABY(QB3.values()), QUADRANT_FOUR_BABY(reversed(QB4.values()));
    /**
     * Each constant keeps its own array object, because every values() call returns a new one.
     */
    public final Object[] teeth;

    DentalChartType(Object[] teeth) {
        this.teeth = teeth;
    }

    /**
     * Arrays.asList is a view over the array, so Collections.reverse writes through and the same
     * array, now reversed, is returned; since values() handed over a fresh copy, a later
     * Q1.values() still starts at 11.
     */
    private static Object[] reversed(Object[] teeth) {
        Collections.reverse(Arrays.asList(teeth));
        return teeth;
    }

    /**
     * A new list of this quadrant's teeth.
     */
    public ArrayList<Object> getQuadrantType() {
        // Copying into a new ArrayList lets callers add or remove entries without changing teeth;
        // the tooth constants themselves are shared.
        return new ArrayList<>(Arrays.asList(teeth));
    }

    /**
     * Teeth 11 to 18, declared from 11 upwards; QUADRANT_ONE_ADULT holds them reversed.
     */
    public enum Q1 {
        TOOTH_11(11, R.drawable.eleven),
        TOOTH_12(12, R.drawable.twelve),
        TOOTH_13(13, R.drawable.thirteen),
        TOOTH_14(14, R.drawable.fourteen),
        TOOTH_15(15, R.drawable.fifteen),
        TOOTH_16(16, R.drawable.sixteen),
        TOOTH_17(17, R.drawable.seventeen),
        TOOTH_18(18, R.drawable.eighteen);
        /**
         * getValue matches on this number and returns the first hit, so numbers must stay unique
         * within the enum.
         */
        public int toothNo;
        /**
         * Drawable resource id of the picture drawn for this tooth on the chart.
         */
        public int resourceId;

        Q1(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static Q1 getValue(int toothNo) {
            // Linear scan over eight constants; a number from another quadrant, such as 21 or 51,
            // returns null, so finding an arbitrary tooth number means asking each quadrant's
            // enum.
            for (Q1 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Teeth 21 to 28, shown in this declared order.
     */
    public enum Q2 {
        TOOTH_21(21, R.drawable.twenty_one),
        TOOTH_22(22, R.drawable.twenty_two),
        TOOTH_23(23, R.drawable.twenty_three),
        TOOTH_24(24, R.drawable.twenty_four),
        TOOTH_25(25, R.drawable.twenty_five),
        TOOTH_26(26, R.drawable.twenty_six),
        TOOTH_27(27, R.drawable.twenty_seven),
        TOOTH_28(28, R.drawable.twenty_eight);
        public int toothNo;
        public int resourceId;

        Q2(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static Q2 getValue(int toothNo) {
            // Same scan as Q1.getValue; 11 here returns null.
            for (Q2 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Teeth 31 to 38, shown in this declared order.
     */
    public enum Q3 {
        TOOTH_31(31, R.drawable.thirty_one),
        TOOTH_32(32, R.drawable.thirty_two),
        TOOTH_33(33, R.drawable.thirty_three),
        TOOTH_34(34, R.drawable.thirty_four),
        TOOTH_35(35, R.drawable.thirty_five),
        TOOTH_36(36, R.drawable.thirty_six),
        TOOTH_37(37, R.drawable.thirty_seven),
        TOOTH_38(38, R.drawable.thirty_eight);
        public int toothNo;
        public int resourceId;

        Q3(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static Q3 getValue(int toothNo) {
            // Returns null for any number outside 31 to 38.
            for (Q3 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Teeth 41 to 48; QUADRANT_FOUR_ADULT reverses them, so its row starts at 48.
     */
    public enum Q4 {
        TOOTH_41(41, R.drawable.forty_one),
        TOOTH_42(42, R.drawable.forty_two),
        TOOTH_43(43, R.drawable.forty_three),
        TOOTH_44(44, R.drawable.forty_four),
        TOOTH_45(45, R.drawable.forty_five),
        TOOTH_46(46, R.drawable.forty_six),
        TOOTH_47(47, R.drawable.forty_seven),
        TOOTH_48(48, R.drawable.forty_eight);
        public int toothNo;
        public int resourceId;

        Q4(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static Q4 getValue(int toothNo) {
            // Returns null for any number outside 41 to 48.
            for (Q4 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Five baby teeth, 51 to 55; QUADRANT_ONE_BABY reverses them to run from 55 down to 51.
     */
    public enum QB1 {
        TOOTH_51(51, R.drawable.fifty_one),
        TOOTH_52(52, R.drawable.fifty_two),
        TOOTH_53(53, R.drawable.fifty_three),
        TOOTH_54(54, R.drawable.fifty_four),
        TOOTH_55(55, R.drawable.fifty_five);
        public int toothNo;
        public int resourceId;

        QB1(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static QB1 getValue(int toothNo) {
            // Only five constants to scan; 56 or 18 returns null.
            for (QB1 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Baby teeth 61 to 65, kept in this order.
     */
    public enum QB2 {
        TOOTH_61(61, R.drawable.sixty_one),
        TOOTH_62(62, R.drawable.sixty_two),
        TOOTH_63(63, R.drawable.sixty_three),
        TOOTH_64(64, R.drawable.sixty_four),
        TOOTH_65(65, R.drawable.sixty_five);
        public int toothNo;
        public int resourceId;

        QB2(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static QB2 getValue(int toothNo) {
            // Returns null outside 61 to 65.
            for (QB2 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Baby teeth 71 to 75, kept in this order.
     */
    public enum QB3 {
        TOOTH_71(71, R.drawable.seventy_one),
        TOOTH_72(72, R.drawable.seventy_two),
        TOOTH_73(73, R.drawable.seventy_three),
        TOOTH_74(74, R.drawable.seventy_four),
        TOOTH_75(75, R.drawable.seventy_five);
        public int toothNo;
        public int resourceId;

        QB3(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static QB3 getValue(int toothNo) {
            // Returns null outside 71 to 75.
            for (QB3 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Baby teeth 81 to 85; QUADRANT_FOUR_BABY reverses them to run from 85 down to 81.
     */
    public enum QB4 {
        TOOTH_81(81, R.drawable.eighty_one),
        TOOTH_82(82, R.drawable.eighty_two),
        TOOTH_83(83, R.drawable.eighty_three),
        TOOTH_84(84, R.drawable.eighty_four),
        TOOTH_85(85, R.drawable.eighty_five);
        public int toothNo;
        public int resourceId;

        QB4(int toothNo, int resourceId) {
            this.toothNo = toothNo;
            this.resourceId = resourceId;
        }

        /**
         * The tooth with this number in this quadrant, or null.
         */
        public static QB4 getValue(int toothNo) {
            // Returns null outside 81 to 85.
            for (QB4 tooth : values()) {
                if (tooth.toothNo == toothNo)
                    return tooth;
            }
            return null;
        }

        public int getToothNo() {
            return toothNo;
        }

        public int getResourceId() {
            return resourceId;
        }
    }
}

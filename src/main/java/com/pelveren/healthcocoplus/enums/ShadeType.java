/*
 * Groups sixteen tooth shade codes into two rows of eight: ROW_ONE holds the A and B shades from
 * nested enum Q1, and ROW_TWO holds the C and D shades from Q2. Each shade pairs its code string
 * with an Android drawable id, and each nested enum can look up a shade from its code. The row
 * lists are typed as Object so they can hold constants of either nested enum, and readers must
 * cast each element to Q1 or Q2 according to the row. Fields and setters are public, so any change
 * is seen by every user of that constant.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;

public enum ShadeType {

    /**
     * Each row is built by an anonymous ArrayList subclass whose instance initializer adds the
     * shades in order, so list indexes 0 to 7 run from A1 through B4 for this row.
     */
    ROW_ONE(new ArrayList<Object>() {
        {
            add(Q1.SHADE_A1);
            add(Q1.SHADE_A2);
            add(Q1.SHADE_A3);
            add(Q1.SHADE_A4);
            add(Q1.SHADE_B1);
            add(Q1.SHADE_B2);
            add(Q1.SHADE_B3);
            add(Q1.SHADE_B4);
        }
    }), ROW_TWO(new ArrayList<Object>() {
        {
            add(Q2.SHADE_C1);
            add(Q2.SHADE_C2);
            add(Q2.SHADE_C3);
            add(Q2.SHADE_C4);
            add(Q2.SHADE_D1);
            add(Q2.SHADE_D2);
            add(Q2.SHADE_D3);
            add(Q2.SHADE_D4);
        }
    });

    public ArrayList<Object> quadrantType;

    ShadeType(ArrayList<Object> quadrantType) {
        this.quadrantType = quadrantType;
    }

    public ArrayList<Object> getQuadrantType() {
        return quadrantType;
    }

    public void setQuadrantType(ArrayList<Object> quadrantType) {
        this.quadrantType = quadrantType;
    }

    public enum Q1 {
        SHADE_A1("A1", R.drawable.eighteen),
        SHADE_A2("A2", R.drawable.seventeen),
        SHADE_A3("A3", R.drawable.sixteen),
        SHADE_A4("A4", R.drawable.fifteen),
        SHADE_B1("B1", R.drawable.fourteen),
        SHADE_B2("B2", R.drawable.thirteen),
        SHADE_B3("B3", R.drawable.twelve),
        SHADE_B4("B4", R.drawable.eleven);

        public int resourceId;
        public String shadeNo;

        Q1(String shadeNo, int resourceId) {
            this.shadeNo = shadeNo;
            this.resourceId = resourceId;
        }

        /**
         * Calls equals on the constant's code, so a null argument returns null rather than
         * throwing; the match is case-sensitive, so "a1" also returns null.
         */
        public static Q1 getValue(String shadeNo) {
            for (Q1 q : Q1.values()) {
                if (q.getShadeNo().equals(shadeNo)) {
                    return q;
                }
            }
            return null;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getShadeNo() {
            return shadeNo;
        }

        public void setShadeNo(String shadeNo) {
            this.shadeNo = shadeNo;
        }
    }

    public enum Q2 {
        SHADE_C1("C1", R.drawable.fourteen),
        SHADE_C2("C2", R.drawable.thirteen),
        SHADE_C3("C3", R.drawable.twelve),
        SHADE_C4("C4", R.drawable.eleven),
        /**
         * The D shades reuse the four drawables of C1 to C4, and those same four also back B1 to
         * B4 in Q1, so a drawable id alone does not identify a shade.
         */
        SHADE_D1("D1", R.drawable.fourteen),
        SHADE_D2("D2", R.drawable.thirteen),
        SHADE_D3("D3", R.drawable.twelve),
        SHADE_D4("D4", R.drawable.eleven);

        public int resourceId;
        public String shadeNo;

        Q2(String shadeNo, int resourceId) {
            this.shadeNo = shadeNo;
            this.resourceId = resourceId;
        }

        public static Q2 getValue(String shadeNo) {
            for (Q2 q : Q2.values()) {
                if (q.getShadeNo().equals(shadeNo)) {
                    return q;
                }
            }
            return null;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getShadeNo() {
            return shadeNo;
        }

        public void setShadeNo(String shadeNo) {
            this.shadeNo = shadeNo;
        }
    }

}

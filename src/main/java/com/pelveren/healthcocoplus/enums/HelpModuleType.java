/*
 * Describes the top-level help modules, each tying together a title string, an animated GIF
 * drawable, a description string, a steps string and an optional list of HelpItem sub-topics. All
 * four constants use the five-argument constructor and pass null for the sub-topic list, so
 * getSubTopicsArrayList returns null for each of them.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.List;

public enum HelpModuleType {

    /**
     * Arguments run title, GIF, titleDescription, then description; the fourth value is what
     * getDescription returns, so swapping the two string ids swaps the heading and the body text.
     */
    WANT_TO_CREATE_APPOINTMENT(R.string.want_create_appointment, R.drawable.gif_appointment, R.string.add_appointments_description, R.string.appointment_steps, null),
    HOW_TO_CREATE_PATIENTS(R.string.how_to_create_patient, R.drawable.gif_add_patient, R.string.add_patient_description, R.string.patient_steps, null),
    CREATE_DENTAL_WORKS(R.string.how_to_use_dental_works, R.drawable.gif_dental_works, R.string.add_dental_works_description, R.string.dental_works_steps, null),
    HOW_TO_ADD_GROUPS(R.string.how_to_create_groups, R.drawable.gif_add_group, R.string.add_group_description, R.string.group_steps, null);


    public final int helpTopicTitle;
    public ArrayList<HelpItem> subTopicsArrayList;
    public int gifImageView;
    public int titleDescription;
    public int description;

    public int getDescription() {
        return description;
    }

    public int getGifImageView() {
        return gifImageView;
    }

    /**
     * The shorter constructors leave gifImageView, titleDescription and description at 0, which is
     * not a usable resource id.
     */
    HelpModuleType(int helpTopic, ArrayList<HelpItem> subTopicsArrayList) {
        this.helpTopicTitle = helpTopic;
        this.subTopicsArrayList = subTopicsArrayList;
    }

    public int getHelpTopicTitle() {
        return helpTopicTitle;
    }


    HelpModuleType(int helpTopic, int modeuleGif, ArrayList<HelpItem> subTopicsArrayList) {
        this.helpTopicTitle = helpTopic;
        this.gifImageView = modeuleGif;
        this.subTopicsArrayList = subTopicsArrayList;
    }

    HelpModuleType(int helpTopic, int modeuleGif, int titleDescription, int description, ArrayList<HelpItem> subTopicsArrayList) {
        this.helpTopicTitle = helpTopic;
        this.gifImageView = modeuleGif;
        this.subTopicsArrayList = subTopicsArrayList;
        this.titleDescription = titleDescription;
        this.description = description;
    }

    public List<HelpItem> getSubTopicsArrayList() {
        return subTopicsArrayList;
    }

    public int getTitleDescription() {
        return titleDescription;
    }


}

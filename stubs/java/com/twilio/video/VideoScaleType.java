package com.twilio.video;

/** Stands in for Twilio Video's VideoScaleType (see Video): how a frame fills its view. */
public enum VideoScaleType { ASPECT_FIT, ASPECT_FILL, ASPECT_BALANCED }

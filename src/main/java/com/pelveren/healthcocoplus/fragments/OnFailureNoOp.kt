package com.pelveren.healthcocoplus.fragments

import com.google.android.gms.tasks.OnFailureListener

// Failures to start the SMS retriever are ignored.
object OnFailureNoOp : OnFailureListener {
    /**
     * Left empty, so a failed start just leaves the OTP receiver unregistered.
     */
    override fun onFailure(e: Exception) {
    }
}

/*
 * Runs the phone-number check by one-time code during sign-up. onActivityCreated reads the mobile
 * number from the host activity's intent and calls setupViews. setupViews starts a countdown that
 * keeps resend disabled, wires six digit fields and registers a receiver for the SMS retriever
 * broadcast. A code reaches verifyOtpMobile2 either from the typed fields or from that receiver.
 * onResponse handles both the resend and the verify replies, and a true verify result opens the
 * next sign-up screen with the same number.
 */
package com.pelveren.healthcocoplus.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.pelveren.healthcocoplus.PelveRenFragment
import com.pelveren.healthcocoplus.R
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity
import com.pelveren.healthcocoplus.bean.DoctorOtpResponse
import com.pelveren.healthcocoplus.bean.VolleyResponseBean
import com.pelveren.healthcocoplus.bean.request.DoctorOtpRequest
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType
import com.pelveren.healthcocoplus.enums.WebServiceType
import com.pelveren.healthcocoplus.receivers.OtpReceiver
import com.pelveren.healthcocoplus.service.GsonRequest
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl
import kotlinx.android.synthetic.main.fragment_sign_up_step_two.*
import unnamed.AppLog
import unnamed.AppState
import unnamed.CommonUtils
import unnamed.OtpTextWatcher
import com.android.volley.Response

class SignUpStepTwoFragment : PelveRenFragment(), View.OnClickListener,
    GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, OtpReceiver.OtpListener {

    var countDownTimer: CountDownTimer? = null
    private var mobile: String? = null
    private val timerSeconds = 60

    var otp: String? = null

    /**
     * Full countdown length: 60 seconds times 1000 gives 60000 ms, used both for the timer and for
     * working out progress.
     */
    private val timerMillis: Long = timerSeconds * 1000L

    var otpFields: Array<EditText>? = null
    var otpReceiver: OtpReceiver? = null

    /**
     * Sets both enabled and clickable together so the resend button is either fully live or fully
     * inert.
     */
    private fun setResendEnabled(isEnabled: Boolean) {
        bt_resend_otp.isEnabled = isEnabled
        bt_resend_otp.isClickable = isEnabled
    }

    open fun setupViews() {
        // Order matters: initOtpFields fills otpFields before setupListeners hands that array to
        // each OtpTextWatcher, which would otherwise get null.
        initOtpFields()
        showOtpSentMessage()
        setupListeners()
        // The fragment is the listener, so a retrieved SMS code arrives in onOtpReceived.
        otpReceiver = OtpReceiver().also { it.otpListener = this }
        mActivity.registerReceiver(otpReceiver, android.content.IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"))
    }

    private fun showOtpSentMessage() {
        tv_title.text = String.format(getString(R.string.six_digit_otp_has_been_sent_to_you), mobile)
    }

    open fun setupListeners() {
        (mActivity as CommonOpenUpActivity).setLeftActionDrawables(
            ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN,
            rootView
        )
        bt_verify_otp.setOnClickListener(this)
        bt_resend_otp.setOnClickListener(this)

        edit_otp_one.addTextChangedListener(OtpTextWatcher(edit_otp_one, otpFields))
        edit_otp_two.addTextChangedListener(OtpTextWatcher(edit_otp_two, otpFields))
        edit_otp_three.addTextChangedListener(OtpTextWatcher(edit_otp_three, otpFields))
        edit_otp_four.addTextChangedListener(OtpTextWatcher(edit_otp_four, otpFields))
        edit_otp_five.addTextChangedListener(OtpTextWatcher(edit_otp_five, otpFields))
        edit_otp_six.addTextChangedListener(OtpTextWatcher(edit_otp_six, otpFields))
    }

    open fun initOtpFields() {
        setResendEnabled(false)
        startCountdown(timerSeconds.toLong())
        // Kept in on-screen order so the text watchers can move between neighbouring fields.
        otpFields = arrayOf(edit_otp_one, edit_otp_two, edit_otp_three, edit_otp_four, edit_otp_five, edit_otp_six)
    }


    private fun resendOtp() {
        mActivity.showLoadingDialog(false)
        val request = DoctorOtpRequest(mobile)
        // The fragment serves as both the success and the error listener, so the reply comes back
        // through onResponse as SEND_OTP, which restarts the countdown.
        WebDataServiceImpl.getInstance(app).sendOTP(DoctorOtpResponse::class.java, request, this, this)
    }

    private fun startCountdown(millisInFuture: Long) {
        // The timer length comes from timerMillis and ticks once a second.
        countDownTimer = object : CountDownTimer(timerMillis, 1000) {
            override fun onFinish() {
                setResendEnabled(true)
                tv_resend_otp.setText(R.string.resend_otp)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Elapsed whole seconds: with 45000 ms left, (60000 - 45000) / 1000 gives 15, and
                // with a bar maximum of 60 the label shows 45.
                val indexProgress = ((timerMillis - millisUntilFinished) / 1000).toInt()
                progressbar_timer.progress = indexProgress
                tv_resend_otp.text = String.format(
                    resources.getString(R.string.resend_otp_in_seconds),
                    ("" + (progressbar_timer.max - indexProgress))
                )
            }
        }.start()
    }

    override fun onOtpReceived(otp: String) {
        // The whole code goes into the first field, and any exception from that is ignored so that
        // verification still runs.
        if (!CommonUtils.isNullOrEmpty(otp)) {
            try {
                edit_otp_one.setText(otp)
            } catch (e: Exception) {
            }
            verifyOtpMobile2(otp)
        }
        // The receiver is unregistered after the first broadcast, even an empty one, so later SMS
        // messages are not auto-filled.
        if (otpReceiver != null) {
            mActivity.unregisterReceiver(otpReceiver)
            otpReceiver = null
        }
    }


    fun verifyEnteredOtp() {
        // Concatenation never yields null, so otp is always non-null here and empty fields just
        // shorten the string.
        otp = (edit_otp_one.text.toString() + edit_otp_two.text.toString()
                + edit_otp_three.text.toString() + edit_otp_four.text.toString()
                + edit_otp_five.text.toString() + edit_otp_six.text.toString())
        var errorMsg: String? = null
        val errorEditTextList = ArrayList<EditText>()

        CommonUtils.clearEditTextFocus(edit_otp_one)

        // Because otp is non-null, this rejects any code under six characters: "12345" or "" shows
        // please_enter_otp, and nothing is sent.
        if (otp?.length != null && (CommonUtils.isNullOrEmpty(otp) || otp!!.length < 6)) {
            errorMsg = getString(R.string.please_enter_otp)
            errorEditTextList.add(edit_otp_one)
        }

        if (CommonUtils.isNullOrEmpty(errorMsg)) {
            hideKeyboard(rootView)
            verifyOtpMobile2(otp)
        } else {
            CommonUtils.showErrorMessage(mActivity, errorMsg)
        }
    }

    private fun verifyOtpMobile2(otp: String?) {
        mActivity.showLoadingDialog(false)
        // Expects a Boolean payload, which onResponse checks under VERIFY_OTP.
        WebDataServiceImpl.getInstance(app).verifyOtpMobile(Boolean::class.java, mobile, otp, this, this)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val intent = mActivity.intent
        // The same "intentData" key is used when passing the number on after a successful verify.
        if (intent.hasExtra("intentData"))
            mobile = intent.getStringExtra("intentData")

        // Runs after onCreateView has inflated rootView, since setupViews touches the synthetic
        // view references.
        setupViews()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == bt_verify_otp.id) {
                CommonUtils.hideSoftKeyboard(mActivity)

                // Both buttons hide the keyboard first and only go to the network when AppState
                // reports online, otherwise they show a toast.
                if (AppState.isOnline) {
                    verifyEnteredOtp()
                } else {
                    CommonUtils.showToast(mActivity, R.string.user_offline)
                }
            } else if (v.id == bt_resend_otp.id) {
                CommonUtils.hideSoftKeyboard(mActivity)
                if (AppState.isOnline) {
                    resendOtp()
                } else {
                    CommonUtils.showToast(mActivity, R.string.user_offline)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_two, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls, which write to views of this
        // fragment.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun onErrorResponse(error: VolleyResponseBean?, headerType: String?) {
        super.onErrorResponse(error, headerType)
        CommonUtils.showToast(mActivity, headerType)
    }

    override fun onResponse(response: VolleyResponseBean?) {
        AppLog.log(className, "Success ${response?.webServiceType}")

        if (response != null && response.webServiceType != null) {
            when (response.webServiceType) {
                WebServiceType.SEND_OTP -> {
                    // Success shows a toast, disables resend again and restarts the full
                    // countdown. An invalid payload shows otp_sent_failed and leaves resend
                    // enabled.
                    if (response.isValidData(response) && response.data is DoctorOtpResponse) {
                        CommonUtils.showToast(mActivity, String.format(resources.getString(R.string.otp_sent_to_mobile), mobile))
                        setResendEnabled(false)
                        startCountdown(timerSeconds.toLong())
                    } else {
                        CommonUtils.showToast(mActivity, R.string.otp_sent_failed)
                    }
                }
                WebServiceType.VERIFY_OTP -> {
                    // A non-Boolean or null payload falls through without a toast and only
                    // dismisses the loading dialog.
                    if (response.data != null && response.data is Boolean) {
                        val isNumberVerified = response.data as Boolean
                        if (isNumberVerified) {
                            AppLog.log(className, "VERIFY_OTP true")

                            // The early return skips dismissLoadingDialog because the activity
                            // finishes right after opening the next screen.
                            openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_NEW, "intentData", mobile, 0)
                            mActivity.finish()
                            return
                        } else {
                            CommonUtils.showToast(mActivity, R.string.invalid_otp)
                        }
                    }
                }
                else -> {}
            }
        }
        // Reached by every other path, including a false verify result and unhandled service
        // types.
        mActivity.dismissLoadingDialog()
    }
}

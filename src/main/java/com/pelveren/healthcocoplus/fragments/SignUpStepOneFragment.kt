/*
 * Runs the first sign-up step: the user enters a mobile number, which is checked and sent to the
 * web service as an OTP request, and a successful reply opens the second step. init runs from
 * onActivityCreated, once the view exists. It wires the two buttons and starts the SMS retriever,
 * which registers an OtpReceiver for SMS_RETRIEVED broadcasts only if the retriever starts; onStop
 * unregisters it. The fragment is both the success and the error listener for the request. It
 * keeps the typed number in intentData so onResponse can hand it to the next screen. Either way
 * onward, the hosting activity is finished after the next fragment opens.
 */
package com.pelveren.healthcocoplus.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.OnSuccessListener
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
import com.pelveren.healthcocoplus.views.EditTextRegular

import unnamed.AppConstants
import unnamed.AppLogger
import unnamed.AppSignatureHelper
import unnamed.CommonUtils
import com.android.volley.Response

class SignUpStepOneFragment : PelveRenFragment(), View.OnClickListener, GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean> {

    /**
     * Created anew by each startSmsRetriever call; registered with the activity only when the
     * retriever starts successfully, and removed in onStop.
     */
    private var otpReceiver: OtpReceiver? = null

    /**
     * The number from the last send, stored before the request goes out so onResponse can pass it
     * to step two under the key "intentData".
     */
    private var intentData: String? = null
    /**
     * Runs from onActivityCreated because the button lookups use requireView(), which throws
     * before the view is created.
     */
    fun init() {
        initArguments()
        initData()
        setupClickListeners()
        startSmsRetriever()
    }

    fun setupClickListeners() {
        (mActivity as CommonOpenUpActivity).setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN, rootView)
        requireView().findViewById<Button>(R.id.bt_send_otp).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_already_registered).setOnClickListener(this)
    }

    fun initData() {
    }

    fun initArguments() {
    }

    fun sendOtp() {
        val strMobileNumber = requireView().findViewById<EditTextRegular>(R.id.edit_mobile_number).text.toString()
        this.intentData = strMobileNumber
        // Only the number is set; countryCode keeps its null default.
        val request = DoctorOtpRequest(strMobileNumber)
        // This fragment is passed as both listeners, so the reply arrives in onResponse or
        // onErrorResponse.
        WebDataServiceImpl.getInstance(app).sendOTP(DoctorOtpResponse::class.java, request, this, this)
    }

    fun startSmsRetriever() {
        // The computed signature hashes are not used here.
        AppSignatureHelper(app).appSignatures[0]
        otpReceiver = OtpReceiver()

        val client: SmsRetrieverClient = SmsRetriever.getClient(app)

        // Registration happens asynchronously in the success callback; a failed start is ignored
        // and no receiver is registered.
        client.startSmsRetriever().addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(aVoid: Void?) {
                val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                mActivity.registerReceiver(otpReceiver, intentFilter)

            }
        }).addOnFailureListener(OnFailureNoOp)
    }

    fun validateAndSendOtp() {
        // Blank text or a number rejected by isValidMobileNumber gives the error string, otherwise
        // null, which lets sendOtp run; an empty field, for example, shows the toast and sends
        // nothing.
        var errorMessage =
            if (requireView().findViewById<EditTextRegular>(R.id.edit_mobile_number).text.isNullOrBlank() || !CommonUtils.isValidMobileNumber(requireView().findViewById<EditTextRegular>(R.id.edit_mobile_number).text.toString())) {
            resources.getString(R.string.please_enter_valid_mobile_no)
            } else {
                null
            }
        if (CommonUtils.isStringNullOrEmpty(errorMessage))
            sendOtp()
        else
            CommonUtils.showToast(mActivity, errorMessage)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onClick(view: View?) {
        val id = view?.id ?: return
        // Compares the clicked id with each button's id looked up in the inflated view.
        if (id == requireView().findViewById<Button>(R.id.bt_send_otp).id) {
            CommonUtils.hideKeyboard(mActivity)

            // When offline, a toast is shown and validation is skipped entirely.
            if (AppConstants.isInternetAvailable) validateAndSendOtp() else CommonUtils.showToast(mActivity, R.string.user_offline)
        } else if (id == requireView().findViewById<Button>(R.id.bt_already_registered).id) {
            // Going to login also finishes the sign-up activity, so this screen is not left behind
            // it.
            openFragmentWithData(CommonOpenUpFragmentType.LOGIN, null, 0)
            (mActivity as CommonOpenUpActivity).finish()

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the view is kept in rootView, which
        // setupClickListeners passes to the action bar setup.
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_one, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView

    }

    override fun onErrorResponse(response: VolleyResponseBean?, tag: String?) {
        super.onErrorResponse(response, tag)
    }

    override fun onStop() {
        super.onStop()
        try {
            mActivity.unregisterReceiver(otpReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was never registered or has already been removed.
        }
    }

    override fun onResponse(response: VolleyResponseBean?) {
        // A null response throws here because of the non-null assertion.
        AppLogger.logInfo(className, "Success " + response!!.webServiceType.toString())
        when (response.webServiceType) {
            WebServiceType.SEND_OTP -> {
                // Step two opens only when the reply passes isValidData and carries a
                // DoctorOtpResponse; otherwise the user stays on this screen.
                if (response.isValidData(response) && response.data is DoctorOtpResponse) {
                    openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_STEP_TWO, "intentData", intentData, 0)
                    (mActivity as CommonOpenUpActivity).finish()
                }
            }
            else -> {
            }
        }
        // The loading dialog is dismissed for every response type, including ones not handled
        // above.
        mActivity.dismissLoadingDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

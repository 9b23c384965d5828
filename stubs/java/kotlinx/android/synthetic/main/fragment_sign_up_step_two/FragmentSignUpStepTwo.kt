// Stands in for the view properties that the Kotlin Android Extensions compiler plugin generated
// from layout fragment_sign_up_step_two (the plugin is not available here): each one looks up the
// view of that id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_sign_up_step_two

import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelveren.healthcocoplus.R

val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
val Fragment.edit_otp_one: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_one)!!
val Fragment.edit_otp_two: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_two)!!
val Fragment.edit_otp_three: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_three)!!
val Fragment.edit_otp_four: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_four)!!
val Fragment.edit_otp_five: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_five)!!
val Fragment.edit_otp_six: EditText get() = requireView().findViewById<EditText>(R.id.edit_otp_six)!!
val Fragment.progressbar_timer: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressbar_timer)!!
val Fragment.tv_resend_otp: TextView get() = requireView().findViewById<TextView>(R.id.tv_resend_otp)!!
val Fragment.bt_resend_otp: Button get() = requireView().findViewById<Button>(R.id.bt_resend_otp)!!
val Fragment.bt_verify_otp: Button get() = requireView().findViewById<Button>(R.id.bt_verify_otp)!!

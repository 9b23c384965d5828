package unnamed;

/** Superclass of BaseDoctorActivity: an AppCompatActivity that is a HostActivity. */
public abstract class BaseActivity extends HostActivity {
}

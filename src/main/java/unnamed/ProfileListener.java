package unnamed;

/** Told by MyProfileFragment that an edit screen changed the doctor's profile. */
public interface ProfileListener {
    void onProfileChanged();
}

/*
 * Binds one chat message to a row that has both a sent bubble and a received bubble, showing
 * whichever matches the author. bindData decides the side by comparing the author's identity with
 * the identity read from the listener at construction, then picks among media, video-call-request
 * and plain-text layouts. Media goes through loadMedia, which shows a cached local file or
 * downloads it, writes it to disk and then calls showMedia. The bound message is kept in a field
 * so that click handling and download callbacks act on the current message or skip it. bindViews
 * must run before binding because it fills every view field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.twilio.chat.ProgressListener;
import com.twilio.chat.StatusListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MessageViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Supplies the read position used for the ticks on sent messages; when it is null the tick
     * icon is never updated.
     */
    public Member currentMember;
    public TextView sentMessageText, receivedMessageText, sentTimeText, receivedTimeText, sentFileText, receivedFileText;
    public ImageView sentImage, receivedImage, messageSeen;
    public FrameLayout sentMediaLayout, receivedMediaLayout;
    public CardView sentCard, receivedCard;
    public LinearLayout sentMessageLayout, receivedMessageLayout;
    public ChatMessageInfo actionListener;
    /**
     * Compared with each message author's identity to decide the side; it comes from the
     * listener's getSid() and is read once in the constructor.
     */
    public String userIdentity;
    public TextView requestTimeSentText, requestTimeReceivedText, vcmSentText, vcmReceivedText, inviteSentText;
    public TextView sentSizeText, receivedSizeText, callNow;
    public ProgressBar sentProgressBar, receivedProgressBar;
    public LinearLayout callRequestSentLayout, callRequestReceivedLayout;
    /**
     * Last message passed to bindData; download callbacks compare against it to detect that the
     * row has since been rebound to another message.
     */
    public Message message;

    /**
     * The listener argument must be a ChatMessageInfo or the cast throws ClassCastException;
     * identity and member are taken from it once, so a row keeps the values that were current when
     * it was created.
     */
    public MessageViewHolder(BaseDoctorActivity context, View itemView, Object actionListener) {
        super(context, itemView);
        this.context = context;
        this.actionListener = (ChatMessageInfo) actionListener;
        userIdentity = ((ChatMessageInfo) actionListener).getSid();
        currentMember = ((ChatMessageInfo) actionListener).getMember2();
    }

    @Override
    public void bindViews(View view) {
        sentCard = view.findViewById(R.id.view_msg_sent);
        receivedCard = view.findViewById(R.id.view_msg_received);
        sentMessageText = view.findViewById(R.id.tv_msg_sent);
        receivedMessageText = view.findViewById(R.id.tv_msg_received);
        sentTimeText = view.findViewById(R.id.tv_sent_time);
        receivedTimeText = view.findViewById(R.id.tv_received_time);
        requestTimeSentText = view.findViewById(R.id.tv_request_time_sent);
        requestTimeReceivedText = view.findViewById(R.id.tv_request_time_received);
        sentImage = view.findViewById(R.id.iv_sent);
        receivedImage = view.findViewById(R.id.iv_received);
        sentFileText = view.findViewById(R.id.tv_file_sent);
        receivedFileText = view.findViewById(R.id.tv_file_received);
        sentMediaLayout = view.findViewById(R.id.layout_media_sent);
        receivedMediaLayout = view.findViewById(R.id.layout_media_received);
        callRequestSentLayout = view.findViewById(R.id.layout_call_request_sent);
        callRequestReceivedLayout = view.findViewById(R.id.layout_call_request_received);
        sentMessageLayout = view.findViewById(R.id.layout_message_sent);
        receivedMessageLayout = view.findViewById(R.id.layout_message_received);
        sentProgressBar = view.findViewById(R.id.progress_bar_sent);
        receivedProgressBar = view.findViewById(R.id.progress_bar_received);
        sentSizeText = view.findViewById(R.id.tv_size_sent);
        receivedSizeText = view.findViewById(R.id.tv_size_received);
        callNow = view.findViewById(R.id.bt_call_now);
        vcmSentText = view.findViewById(R.id.tv_vcm_sent);
        vcmReceivedText = view.findViewById(R.id.tv_vcm_received);
        inviteSentText = view.findViewById(R.id.tv_invite_sent);
        messageSeen = view.findViewById(R.id.iv_msg_seen);
        // Listeners are attached only after every lookup above, because setClickListeners
        // dereferences the image, file and call-now fields.
        setClickListeners();
    }

    public void bindData(Object itemData) {
        message = (Message) itemData;

        // A null item leaves every view as it was from the previous binding.
        if (message != null) {
            // The sent side is used when the author's identity equals userIdentity, and the
            // received side otherwise.
            if (message.getMember().getIdentity().equals(userIdentity)) {
                setSentSide(true);
                if (message.getDateCreated() != null)
                    sentTimeText.setText(DateUtils.formatDate(message.getDateCreatedAsDate()));
                if (currentMember != null) {
                    // With no consumed index the tick icon is not touched, so it keeps whatever
                    // the recycled row last showed.
                    if (currentMember.getLastConsumedMessageIndex() != null) {
                        // Seen when the member has consumed up to or past this message: with a
                        // last consumed index of 12, message 10 shows the seen icon and message 13
                        // the plain double tick.
                        if (currentMember.getLastConsumedMessageIndex() >= message.getMessageIndex()) {
                            messageSeen.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_seen_done_all_24));
                        } else {
                            messageSeen.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_done_all_24));
                        }
                    }
                }

                // Media takes precedence over the body, so a media message is never checked for
                // call-request markers.
                if (message.hasMedia()) {
                    sentMessageText.setVisibility(View.GONE);
                    callRequestSentLayout.setVisibility(View.GONE);
                    sentMessageLayout.setVisibility(View.VISIBLE);
                    sentMediaLayout.setVisibility(View.VISIBLE);
                    loadMedia(message.getMedia(), sentImage, sentFileText, sentProgressBar, sentSizeText);
                } else if (!CommonUtils.isNullOrEmpty(message.getMessageBody()) && ((message.getMessageBody().contains("Pelveren_CRN") || message.getMessageBody().contains("Pelveren_CNAR") || message.getMessageBody().contains("Pelveren_CIABP")))) {
                    callRequestSentLayout.setVisibility(View.VISIBLE);
                    sentMessageLayout.setVisibility(View.GONE);
                    vcmSentText.setText(String.format(context.getResources().getString(R.string.invite_for_video_call_sent), actionListener.getBody()));
                    if (message.getDateCreated() != null)
                        requestTimeSentText.setText(DateUtils.formatDate(message.getDateCreatedAsDate()));
                    // Markers are tested in this order, so a body with both the first and second
                    // marker shows as an invite sent, and a body with only the third marker falls
                    // through to completed.
                    if (message.getMessageBody().contains("Pelveren_CRN")) {
                        inviteSentText.setText(context.getResources().getString(R.string.video_invite_sent));
                    } else if (message.getMessageBody().contains("Pelveren_CNAR")) {
                        inviteSentText.setText(context.getResources().getString(R.string.request_expired));
                    } else {
                        inviteSentText.setText(context.getResources().getString(R.string.request_completed));
                    }
                } else {
                    sentMessageLayout.setVisibility(View.VISIBLE);
                    sentMessageText.setVisibility(View.VISIBLE);
                    callRequestSentLayout.setVisibility(View.GONE);
                    sentMediaLayout.setVisibility(View.GONE);
                    // An empty body leaves the text view holding its previous content from the
                    // recycled row.
                    if (!CommonUtils.isNullOrEmpty(message.getMessageBody())) {
                        sentMessageText.setText(message.getMessageBody());
                    }
                }
            } else {
                setSentSide(false);
                if (message.getDateCreated() != null)
                    receivedTimeText.setText(DateUtils.formatDate(message.getDateCreatedAsDate()));
                if (message.hasMedia()) {
                    receivedMessageText.setVisibility(View.GONE);
                    callRequestReceivedLayout.setVisibility(View.GONE);
                    receivedMessageLayout.setVisibility(View.VISIBLE);
                    receivedMediaLayout.setVisibility(View.VISIBLE);
                    loadMedia(message.getMedia(), receivedImage, receivedFileText, receivedProgressBar, receivedSizeText);
                } else {
                    // The received side recognises only the invite marker; bodies with the other
                    // two markers are shown as plain text.
                    if (!CommonUtils.isNullOrEmpty(message.getMessageBody()) && message.getMessageBody().contains("Pelveren_CRN")) {
                        callRequestReceivedLayout.setVisibility(View.VISIBLE);
                        receivedMessageLayout.setVisibility(View.GONE);
                        if (message.getDateCreated() != null)
                            requestTimeReceivedText.setText(DateUtils.formatDate(message.getDateCreatedAsDate()));
                        if (!CommonUtils.isNullOrEmpty(message.getMessageBody())) {
                            vcmReceivedText.setText(String.format(context.getResources().getString(R.string.requesting_a_video_call), actionListener.getBody()));
                        }
                    } else {
                        receivedMessageText.setVisibility(View.VISIBLE);
                        receivedMessageLayout.setVisibility(View.VISIBLE);
                        callRequestReceivedLayout.setVisibility(View.GONE);
                        receivedMediaLayout.setVisibility(View.GONE);
                        if (!CommonUtils.isNullOrEmpty(message.getMessageBody())) {
                            receivedMessageText.setText(message.getMessageBody());
                        }
                    }
                }
            }
        }
    }

    // Align chat box depending upon message sent or received
    public final void setSentSide(boolean sentSide) {
        if (sentSide) {
            receivedCard.setVisibility(View.GONE);
            sentCard.setVisibility(View.VISIBLE);
        } else {
            receivedCard.setVisibility(View.VISIBLE);
            sentCard.setVisibility(View.GONE);
        }
    }

    // Apply the given size to the view's layout params, creating them if missing
    public final ViewGroup.LayoutParams resizeLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The default sizes are overwritten just below, so a new object is made only when none
        // exists; existing params are modified in place and the same object is returned.
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        params.width = width;
        params.height = height;
        return params;
    }

    public final void setClickListeners() {
        sentImage.setOnClickListener(this);
        receivedImage.setOnClickListener(this);
        sentFileText.setOnClickListener(this);
        receivedFileText.setOnClickListener(this);
        callNow.setOnClickListener(this);
    }

    /**
     * Sizes the thumbnail, then either shows the local copy at once or downloads the media, saves
     * it to the local path, and shows it only if the row still holds the same message.
     */
    public final void loadMedia(final Message.Media media, final ImageView imageView, final TextView textView, final ProgressBar progressBar, final TextView sentSize) {
        final String type = media.getType();
        final String fileName = media.getFileName();
        final long size = media.getSize();
        final PelveRenFileType fileType = CommonUtils.getFileType(type);
        // Only the last component of the remote file name is used, matching the path that onClick
        // rebuilds.
        final String filePath = ImageUtils.getFilePath(fileType, localFileName(fileName));
        // The thumbnail is a square of screen width divided by 2.5; for example, a 1080 px screen
        // gives 432 by 432.
        double width = (DisplayConstants.screenWidth / 2.5);
        double height = (DisplayConstants.screenWidth / 2.5);
        imageView.setLayoutParams(resizeLayoutParams(imageView, (int) width, (int) height));
        // Check if file is already present
        Boolean isFileExist = ImageUtils.fileExists(filePath);
        // A cached file is shown straight from disk with no download.
        if (isFileExist) {
            progressBar.setVisibility(View.GONE);
            showMedia(fileType, filePath, fileName, size, imageView, textView, null, sentSize);
        } else {
            textView.setText(fileName);
            progressBar.setVisibility(View.VISIBLE);
            // Only images and documents change the image view's visibility before the download
            // ends; OTHER leaves it as it was.
            switch (fileType) {
                case IMAGES:
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case DOCUMENT:
                    imageView.setVisibility(View.GONE);
                    break;
            }
            // Captures the message being loaded so the callbacks can tell whether the row was
            // rebound to another message during the download.
            final Message boundMessage = message;
            // The whole file is buffered in memory before it is written, and the same bytes are
            // then decoded for display.
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            media.download(outputStream, new StatusListener() {
                @Override
                public void onSuccess() {
                    byte[] mediaData = outputStream.toByteArray();
                    if (mediaData != null) {
                        // Write failures are only logged; the downloaded bytes are still displayed
                        // below.
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                            fileOutputStream.write(mediaData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The file is saved even when the row was rebound, so a later binding of this
                    // message finds it cached, but the views now belong to another message and are
                    // left alone.
                    if (message != boundMessage) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    showMedia(fileType, filePath, fileName, size, imageView, textView, mediaData, sentSize);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    if (message == boundMessage) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The error is reported whether or not the row still shows this message.
                    CommonUtils.showErrorMessage(context, errorInfo.getMessage());
                }
            }, new ProgressListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onProgress(long progress) {

                }

                @Override
                public void onCompleted(String url) {
                    // Hides the spinner on completion as well, guarded the same way as the other
                    // callbacks.
                    if (message == boundMessage) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Decides which of the image view and the file-name view is visible; any file type outside the
     * three cases leaves both views unchanged.
     */
    public final void showMedia(PelveRenFileType fileType, String filePath, String fileName, long size, ImageView imageView, TextView textView, byte[] mediaData, TextView sentSize) {
        switch (fileType) {
            case IMAGES: {
                Bitmap imageBitmap;
                // Freshly downloaded bytes are decoded directly; a cached file is decoded from
                // disk, sampled toward half the screen width, for example 540 by 540 on a 1080 px
                // screen.
                if (mediaData != null) {
                    imageBitmap = BitmapFactory.decodeByteArray(mediaData, 0, mediaData.length);
                } else {
                    imageBitmap = ImageUtils.decodeSampledBitmap(filePath, DisplayConstants.screenWidth / 2, DisplayConstants.screenWidth / 2);
                }
                imageView.setImageBitmap(imageBitmap);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }
            break;
            // Documents and other files are presented the same way, as their file name only.
            case DOCUMENT: {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(fileName);
            }
            break;
            case OTHER: {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(fileName);
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // The sent and received ids share a handler, because each one opens the media of the
        // message this row currently holds.
        switch (view.getId()) {
            case R.id.iv_sent:
            case R.id.iv_received: {
                    // Rebuilds the same local path that loadMedia saved to, so the dialog opens
                    // the downloaded file.
                    String path = ImageUtils.getFilePath(CommonUtils.getFileType(message.getMedia().getType()), localFileName(message.getMedia().getFileName()));
                    context.showEnlargedImageDialog(path, true);
            }
            break;
            case R.id.tv_file_sent:
            case R.id.tv_file_received : {
                String path = ImageUtils.getFilePath(CommonUtils.getFileType(message.getMedia().getType()), localFileName(message.getMedia().getFileName()));
                CommonUtils.openFile(context, path);
            }
            break;
            case R.id.bt_call_now :{
                // Passes the bound message back to the listener that created this row.
                actionListener.onMessage(message);
            }
            break;
        }
    }

    // Keep only the last path component of a media file name
    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // For example, a name of a/b/photo.jpg becomes photo.jpg, and a name without separators is
        // returned unchanged.
        return new File(fileName).getName();
    }
}

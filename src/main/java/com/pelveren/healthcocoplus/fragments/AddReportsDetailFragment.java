/*
 * Lets a logged-in doctor attach a report to the currently selected patient, either as a set of
 * uploaded images or as one file, and submit it as a record. readIntentData, run once the activity
 * exists, reads an image URI and a "fileType" string ("IMAGE" or "FILE") from the launching intent
 * and loads the doctor and patient from local storage. Only when both are found does it bind
 * views, wire listeners and prepare reportDetails. In image mode each picked or captured image is
 * uploaded at once as multipart, and the returned URLs build up in recordUrlsByImage and imageUrls
 * and are redrawn as deletable thumbnails. Submitting checks the title, sends an ADD_RECORD
 * request, stores the returned record locally, broadcasts a refresh and finishes the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.ReportDetailsToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.RecordUrls;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.FileTypes;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RecordState;
import com.pelveren.healthcocoplus.enums.ReportFileType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ContentUriResolver;
import unnamed.CommonUtils;
import unnamed.CommonListDialogListener;
import unnamed.OptionsDialogListener;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ImageLoader;
import unnamed.MultipartUploadTask;
import unnamed.ViewUtils;
import unnamed.AppConstants;
import unnamed.ImageUtils;
import unnamed.AppLogger;
import unnamed.NetworkUnavailableListener;

public class AddReportsDetailFragment extends PelveRenFragment implements View.OnClickListener, OptionsDialogListener,
		CommonListDialogListener, NetworkUnavailableListener, Response.Listener<VolleyResponseBean>,
		GsonRequest.ErrorListener, CompoundButton.OnCheckedChangeListener {

	public EditText titleEdit;
	public EditText descriptionEdit;
	public ToggleButton shareToggle;
	public ImageView reportImageView;
	public LinearLayout fileDetailsContainer;
	public TextView fileNameText;
	public Bitmap selectedBitmap;
	public User user;
	public ReportDetailsToSend reportDetails;
	public RegisteredPatientDetailsUpdated patient;
	public LinearLayout diagramContainer;
	/**
	 * Sent as the record's URL list; in image mode it is rebuilt from recordUrlsByImage on every
	 * submit, and in file mode it is sent as it stands.
	 */
	public List<RecordUrls> recordUrls = new ArrayList<>();
	/**
	 * Keyed by the image URL returned from a multipart upload; deleting a thumbnail removes the
	 * same key from here and from imageUrls so the two stay in step.
	 */
	public HashMap<String, RecordUrls> recordUrlsByImage = new HashMap<>();
	/**
	 * Holds the uploaded image URLs in upload order; showDiagrams draws the thumbnails in this
	 * order.
	 */
	public ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * imageUri comes from the intent, while cameraUri is returned by openCameraForFragment and
	 * read back when result code 112 arrives.
	 */
	public Uri imageUri,cameraUri;
	public int lastRequestCode;
	public FloatingActionButton addButton;
	public LinearLayout imageLayout,fileLayout;
	/**
	 * Expected to be "IMAGE" or "FILE"; any other value makes the mode branches in onClick,
	 * setupReportDetails and submitRecord all do nothing.
	 */
	public String fileType;

	public static final String[] MIME_TYPES = new String[]{"image/*", "application/pdf", "text/*", "application/rtf",
			"application/msword", "application/vnd.ms-powerpoint"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_reports_details, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All view binding happens inside readIntentData, so if the doctor or patient lookup fails
		// the views stay unbound.
		readIntentData();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picker results are ignored and nothing is uploaded.
		if (resultCode == Activity.RESULT_OK) {
			try {
				// 112: camera capture, 111: gallery pick, 126: document pick
				if (requestCode == 112 && cameraUri != null) {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraUri);
					if (bitmap != null) {
						// The bitmap is only checked for null here; the upload itself works from
						// the path resolved from the content URI.
						uploadImage(CommonUtils.getPathFromUri(activity, cameraUri), bitmap);
					}
				}else if (requestCode == 111 && data.getData() != null) {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
					if (bitmap != null) {
						uploadImage(CommonUtils.getPathFromUri(activity, data.getData()), bitmap);
					}
				}else if(requestCode == 126 && data.getData() !=null){
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
					// Document results resolve their path with ContentUriResolver instead of
					// CommonUtils.getPathFromUri.
					uploadImage(ContentUriResolver.getPath(activity, data.getData()),bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.toggle_share_to_patient:
				break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_add_image:
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
				break;

			// Toolbar right action; it submits only when reportDetails already has a file type,
			// which setupReportDetails sets.
			case R.id.container_right_action:
				if (reportDetails.getReportFileType() != null) {
					validateAndSubmit();
				}
				break;

			case R.id.bt_delete:
				// The delete button sits inside a thumbnail layout whose tag is the image URL set
				// in addDiagramView, so the parent's tag identifies which image to drop.
				View parentView = (View) v.getParent();
				if (parentView != null) {
					String url = (String) parentView.getTag();
					// The confirmation appears only for a URL still known in recordUrlsByImage, so
					// a thumbnail that was already removed is not offered again.
					if (!CommonUtils.isNullOrEmptyString(url) && recordUrlsByImage.get(url) != null) {
						String message = getResources().getString(R.string.confirm_delete_diagram);
						confirmDeleteDiagram(null, message, parentView, url);
					}
				}
				break;

			case R.id.bt_add:
			    // The mode decides which option list the floating button dialog shows, and the
			    // choice comes back through onFloatingMenuOptionSelected.
			    if(fileType.equals("IMAGE")){
                    activity.showFloatingButtonDialog(this,PopupWindowType.REPORT_IMAGE.getList());
                }else if(fileType.equals("FILE")){
                    activity.showFloatingButtonDialog(this,PopupWindowType.REPORT.getList());
                }
                break;

			case R.id.bt_add_file:
				try {
					String intentAction="";
					// ACTION_OPEN_DOCUMENT arrived with API 19, so older devices fall back to
					// ACTION_GET_CONTENT.
					if(Build.VERSION.SDK_INT < 19){
						intentAction=Intent.ACTION_GET_CONTENT;
					}else{
						intentAction=Intent.ACTION_OPEN_DOCUMENT;
					}
					Intent intent = new Intent(intentAction);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
					// Request code 126 is the document-pick branch in onActivityResult.
					startActivityForResult(intent, 126);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The title is the only required field: when it is empty, the validation error is anchored to
	 * titleEdit; otherwise submitRecord runs straight away.
	 */
	public final void validateAndSubmit() {
		deactivateTitle();
		ArrayList<View> firstInvalidFields = new ArrayList<View>();
		String errorMessage = null;
		String title = CommonUtils.getText(titleEdit);
		if (CommonUtils.isNullOrEmptyString(title)) {
			errorMessage = getResources().getString(R.string.please_enter_image_label);
			firstInvalidFields.add(titleEdit);
		} 
		if (CommonUtils.isNullOrEmptyString(errorMessage)) {
			submitRecord();
		} else {
			ViewUtils.showValidationError(activity, rootView, firstInvalidFields, errorMessage);
		}
	}

	public final void deactivateTitle() {
		titleEdit.setActivated(false);
	}

	/**
	 * Image reports encode the decoded selectedBitmap, and every other type encodes the file at
	 * reportUri through CommonUtils.getEncodedFile.
	 */
	public final String getFileEncoded() {
		if (reportDetails.getReportFileType() == ReportFileType.IMAGE) {
			return ImageUtils.encodeBitmap(selectedBitmap);
		} else {
			return CommonUtils.getEncodedFile(activity, reportDetails.getReportUri());
		}
	}

	public final FileDetails buildFileDetails() {
		FileDetails fileDetails = new FileDetails();
		fileDetails.setFileEncoded(getFileEncoded());
		fileDetails.setFileExtension(reportDetails.getFileExtension());
		// The uploaded file is named after the typed title rather than the picked file's own name,
		// with the extension kept separately.
		fileDetails.setFileName(CommonUtils.formatText(String.valueOf(titleEdit.getText())));
		return fileDetails;
	}


	/**
	 * Tries to decode imageUri as a bitmap. On success the report becomes an IMAGE with extension
	 * "jpg", whatever the source format. If decoding throws, for example on a PDF, the path is
	 * shown with the file label and the type becomes OTHER_TYPE. If decoding returns null without
	 * throwing, reportDetails keeps what setupReportDetails set.
	 */
	public final void loadFilePreview() {
		try {
			selectedBitmap = ImageUtils.getBitmapFromUri(activity, imageUri);
			if (selectedBitmap != null) {
				reportImageView.setImageBitmap(selectedBitmap);
				reportDetails.setFileExtension("jpg");
				reportDetails.setReportFileType(ReportFileType.IMAGE);
				showFileName(null, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showFileName(imageUri.getPath(), true);
			reportDetails.setReportFileType(ReportFileType.OTHER_TYPE);
		}
	}

	@Override
	public void onErrorResponse(VolleyResponseBean response, String error) {
		AppLogger.log(className, "ADD_RECORD Fail");
		activity.dismissLoadingDialog();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToast(activity, R.string.user_offline);
		activity.dismissLoadingDialog();
	}
	
	@Override
	public void onResponse(VolleyResponseBean response) {
		AppLogger.log(className, "ADD_RECORD Success");
		// 112: camera capture request code
		if (lastRequestCode == 112) {
			ImageUtils.deleteImage(imageUri);
		}
		switch (response.getWebServiceType()) {
		// A valid record is saved locally and announced by broadcast before the activity closes,
		// so list screens can reload it by id.
		case ADD_RECORD:
			if (response.isValidData(response)) {
				Records record = (Records) response.getData();
				LocalDataServiceImpl.getInstance(app).addRecord(record);
				broadcastReportsListRefresh(record.getUniqueId());
                ((CommonOpenUpActivity) activity).finish();
			}
            // Runs whether or not the response data was valid, so any ADD_RECORD response closes
            // the screen.
            activity.finish();
			break;
		case UPLOAD_RECORD_MULTIPART:
			// Each upload becomes a RecordUrls holding the full and thumbnail URLs. A URL returned
			// twice overwrites its map entry but is added to imageUrls again, so it is drawn
			// twice.
			if (response.getData() instanceof MultipartImages) {
				MultipartImages images = (MultipartImages) response.getData();
				RecordUrls recordUrl = new RecordUrls();
				recordUrl.setRecordsUrl(images.getImageUrl());
				recordUrl.setRecordsThumbnailUrl(images.getThumbnailUrl());
				recordUrlsByImage.put(images.getImageUrl(), recordUrl);
				imageUrls.add(images.getImageUrl());
				showDiagrams(imageUrls);
			}
			break;
		default:
			break;
		}
		// The loading dialog shown by submitRecord or uploadImage is dismissed for every response
		// type.
		activity.dismissLoadingDialog();
	}

	/**
	 * Builds the record from the form, the logged-in doctor's hospital and location, and the
	 * patient. The records type is the enum name of reportDetails' file type, for example "IMAGE".
	 * The state is always APPROVAL_NOT_REQUIRED.
	 */
	public final void submitRecord() {
		activity.showLoadingDialog(false);
		Records record = new Records();
		record.setRecordsLabel(CommonUtils.formatText(String.valueOf(titleEdit.getText())));
		record.setExplanation(CommonUtils.formatText(String.valueOf(descriptionEdit.getText())));
		record.setDoctorId(user.getUniqueId());
		record.setHospitalId(user.getForeignHospitalId());
		record.setLocationId(user.getForeignLocationId());
		record.setPatientId(patient.getUserId());
		record.setRecordsState(RecordState.APPROVAL_NOT_REQUIRED);
		record.setRecordsType(String.valueOf(reportDetails.getReportFileType()));
		record.setShareWithPatient(shareToggle.isChecked());
		if(fileType.equals("IMAGE")){
            // Rebuilt from the map's values, so the order follows HashMap iteration and not upload
            // order, and deleted images are left out.
            recordUrls.clear();
            if (!CommonUtils.isNullOrEmptyMap(recordUrlsByImage)) {
			for (RecordUrls value : recordUrlsByImage.values()) {
				recordUrls.add(value);
			}
		}
        }else if(fileType.equals("FILE")){
            // In file mode the file content travels inline in the request, and recordUrls is sent
            // as it stands.
            record.setFileDetails(buildFileDetails());
        }
		record.setRecordsUrls(recordUrls);
		// This fragment receives both the success and the error callbacks, which onResponse routes
		// under ADD_RECORD.
		WebDataServiceImpl.getInstance(app).addRecord(Records.class, record, this, this);
	}

	@Override
	public void onOptionSelected(Object optionType) {
		OptionsType type = (OptionsType) optionType;
		if (type != null) {
			AppLogger.log(className, getResources().getString(type.getStringId()));
			switch (type) {
			case CAMERA:
			    // The camera URI must be kept here because onActivityResult reads the photo from
			    // it instead of from the result intent.
			    cameraUri = activity.openCameraForFragment(this,"reportImage");
				break;
			case GALLERY:
                // The picked image comes back to onActivityResult, which uploads it.
                activity.pickImageForFragment(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFloatingMenuOptionSelected(Object optionType) {
        if (optionType != null && optionType instanceof FloatingMenuOptionsType) {
            FloatingMenuOptionsType type = (FloatingMenuOptionsType) optionType;
            switch (type) {
                case ADD_IMAGE:
                    showOptionsDialog(DialogType.SELECT_IMAGE, this);
                    break;

                // Opens the same document picker as the bt_add_file button, also returning under
                // code 126.
                case ADD_FILE:
                    try {
                        String intentAction="";
                        if(Build.VERSION.SDK_INT < 19){
                            intentAction=Intent.ACTION_GET_CONTENT;
                        }else{
                            intentAction=Intent.ACTION_OPEN_DOCUMENT;
                        }
                        Intent intent = new Intent(intentAction);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
                        startActivityForResult(intent, 126);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

	/**
	 * An empty or null title falls back to the generic confirm string. The dialog cannot be
	 * cancelled, so the user must answer. Yes removes the thumbnail view and its URL from both
	 * collections, only on the device and with no server call. No leaves everything unchanged.
	 */
	public final void confirmDeleteDiagram(String title, String message, final View view, final String url) {
		if (CommonUtils.isNullOrEmptyString(title)) {
			title = activity.getResources().getString(R.string.confirm);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				diagramContainer.removeView(view);
				recordUrlsByImage.remove(url);
				imageUrls.remove(url);
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Clears and redraws every thumbnail, so each upload rebuilds the whole strip from urlList.
	 */
	public final void showDiagrams(List<String> urlList) {
		diagramContainer.removeAllViews();
		if (!CommonUtils.isNullOrEmptyList(urlList)) {
			for (String url : urlList) {
				addDiagramView(url, url);
			}
		}
	}

	/**
	 * The tag becomes the layout's tag, which the delete handler reads back as the URL. A byte
	 * array that fails to decode returns early, so no item is added. A String is loaded through
	 * ImageLoader as a URL.
	 */
	public final void addDiagramView(String tag, Object object) {
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.diagram_add_clinic_note_item, null);
		ImageView diagramImage = (ImageView) layout.findViewById(R.id.iv_diagram);
		ImageButton delete = (ImageButton) layout.findViewById(R.id.bt_delete);
		delete.setOnClickListener(this);
		layout.setOnClickListener(this);
		if (object instanceof byte[]) {
			byte[] diagramByteArray = (byte[]) object;
			Bitmap diagram = BitmapFactory.decodeByteArray(diagramByteArray, 0, diagramByteArray.length);
			if (diagram == null) {
				return;
			} else {
				diagramImage.setImageBitmap(diagram);
			}
		} else if (object instanceof String) {
			ImageLoader.loadImage(null, diagramImage, (String) object);
		}
		layout.setTag(tag);
		diagramContainer.addView(layout);
	}

    /**
     * encodedData receives a local file path from the callers. It is stored as the image URL of
     * the request object and passed as the upload source. The result arrives in onResponse under
     * UPLOAD_RECORD_MULTIPART.
     */
    public final void uploadImage(String encodedData, Bitmap bitmap) {
        activity.showLoadingDialog(false);
        List<Uri> uriList = new ArrayList<Uri>();
        uriList.add(imageUri);
        MultipartImages multipartImages = new MultipartImages();
        multipartImages.setImageUrl(encodedData);
        MultipartUploadTask task = new MultipartUploadTask(activity, MultipartImages.class,
                WebServiceType.UPLOAD_RECORD_MULTIPART, multipartImages, multipartImages.getImageUrl(), this,
                this);
        task.execute();
    }


	@Override
	public void onItemAdded(CommonListDialogType dialogType, Object object) {
		switch (dialogType) {
			case FILE_TYPES:
			if(object instanceof FileTypes){
				FileTypes fileTypes = (FileTypes) object;
				String intentAction = Intent.ACTION_OPEN_DOCUMENT;
				Intent intent = new Intent(intentAction);
				intent.setType(fileTypes.getMimeType());
				startActivityForResult(intent, 126);
			}
				break;
		}

	}

	/**
	 * Every report starts as an IMAGE with the extension taken from imageUri. In image mode the
	 * intent's image is uploaded right away, so it appears as the first thumbnail. In file mode
	 * the add button is hidden and loadFilePreview may switch the type to OTHER_TYPE.
	 */
	public final void setupReportDetails() {
		reportDetails = new ReportDetailsToSend();
		reportDetails.setReportUri(imageUri);
		reportDetails.setFileExtension(CommonUtils.getFileExtension(activity, imageUri));
		reportDetails.setReportFileType(ReportFileType.IMAGE);
		AppLogger.log(className,"Extension "+reportDetails.getFileExtension());
        if(fileType.equals("IMAGE")) {
            imageLayout.setVisibility(View.VISIBLE);
            fileLayout.setVisibility(View.GONE);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                if (bitmap != null) {
                    uploadImage(CommonUtils.getPathFromUri(activity, imageUri), bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(fileType.equals("FILE")){
            imageLayout.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            loadFilePreview();
        }
	}

	public void setupListeners() {
		((CommonOpenUpActivity)activity).setRightActionClickListener(this);
		shareToggle.setOnCheckedChangeListener(this);
		addButton.setOnClickListener(this);
	}

	public void bindViews() {
		addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
		titleEdit = (EditText) rootView.findViewById(R.id.edit_title);
		descriptionEdit = (EditText) rootView.findViewById(R.id.edit_description);
		reportImageView = (ImageView) rootView.findViewById(R.id.iv_report);
		fileNameText = (TextView) rootView.findViewById(R.id.tv_file_name);
		fileDetailsContainer = (LinearLayout) rootView.findViewById(R.id.container_file_details);
		shareToggle = (ToggleButton) rootView.findViewById(R.id.toggle_share_to_patient);
		diagramContainer = (LinearLayout) rootView.findViewById(R.id.container_diagrams);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.layout_image);
        fileLayout  = (LinearLayout) rootView.findViewById(R.id.layout_file);
		// Focuses the title with the cursor at its end, since the title is the only required
		// field.
		focusViewAndMoveCursorToEnd(titleEdit);
	}

	public void readIntentData() {
        activity.setTranslucentStatusBar(true);
		Intent intent = activity.getIntent();
		// Both extras are read without checks, so the launching intent must carry "image_uri" and
		// "fileType".
		imageUri = (Uri) intent.getExtras().get("image_uri");
		fileType = (String) intent.getExtras().get("fileType");
		LoginResponse loggedInDoctorObject = LocalDataServiceImpl.getInstance(app).getDoctor();
		// Setup continues only for a stored doctor whose user has a non-empty unique id, and then
		// only if the selected patient exists with a non-empty user id.
		if (loggedInDoctorObject != null && loggedInDoctorObject.getUser() != null
				&& !CommonUtils.isNullOrEmptyString(loggedInDoctorObject.getUser().getUniqueId())) {
			user = loggedInDoctorObject.getUser();
			// The patient is always looked up by AppConstants.selectedPatientId, not taken from the
			// intent.
			patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
			if (patient != null && !CommonUtils.isNullOrEmptyString(patient.getUserId())) {
				bindViews();
				setupListeners();
				setupReportDetails();
			}
		}
	}

	/**
	 * true shows the details container with the name followed by a space and the file string, and
	 * hides the image; false does the reverse and ignores name.
	 */
	public final void showFileName(String name, boolean shouldShow) {
		if (shouldShow) {
			fileNameText.setText(name + " " + getResources().getString(R.string.file));
			fileDetailsContainer.setVisibility(View.VISIBLE);
			reportImageView.setVisibility(View.GONE);
		} else {
			fileDetailsContainer.setVisibility(View.GONE);
			reportImageView.setVisibility(View.VISIBLE);
		}
	}

	public final void broadcastReportsListRefresh(String reportId) {
		// An empty id sends nothing; otherwise the id goes out in a local broadcast under
		// "reportId", and any failure is only logged.
		if (!CommonUtils.isNullOrEmptyString(reportId)) {
			try {
				Intent intent = new Intent("com.pelveren.GET_REPORTS_LIST_USING_ID");
				intent.putExtra("reportId", reportId);
				LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

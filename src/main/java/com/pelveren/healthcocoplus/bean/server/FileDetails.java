/*
 * Holds one file's name, its extension, its encoded and decoded string forms, and an in-memory
 * Bitmap. The four strings carry @Expose for Gson and the bitmap does not, so a Gson instance
 * limited to exposed fields skips the bitmap.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;

public class FileDetails {

	@Expose
	public String fileDecoded;
	@Expose
	public String fileExtension;
	@Expose
	public String fileName;
	@Expose
	public String fileEncoded;
	/**
	 * The Parcelable wrapper reads and writes this field through getBitmap and setBitmap, whereas
	 * it reaches the strings by field name.
	 */
	public Bitmap bitmap;

	public String getFileDecoded() {
		return fileDecoded;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileEncoded() {
		return fileEncoded;
	}

	public void setFileDecoded(String fileDecoded) {
		this.fileDecoded = fileDecoded;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileEncoded(String fileEncoded) {
		this.fileEncoded = fileEncoded;
	}

}

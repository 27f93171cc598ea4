package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.util.Base64;
import com.dorrario.android.kcscout.datalibrary.util.HtmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class Alert {
    private static final String LOGTAG = "atmsapp.Alert";
    private CL_Alert alertData;
    private List<CL_AlertImage>alertImages;

    public CL_Alert getAlertData() {
        return alertData;
    }

    public void setAlertData(CL_Alert alertData) {
        this.alertData = alertData;
    }

    public List<CL_AlertImage> getAlertImages() {
        return alertImages;
    }

    public void setAlertImages(List<CL_AlertImage> alertImages) {
        this.alertImages = alertImages;
    }

    public String getContentItemId() {
        // Returns null rather than "" when no alert data is set, unlike the title and subtitle.
        if(alertData == null) {
            return null;
        }
        return alertData.getAlertID();
    }

    public String getTitle() {
        if(alertData == null) {
            return "";
        }

        String alertTitleHTML = alertData.getTitleHTML();
        // Missing or empty HTML yields "" without calling the converter.
        if(alertTitleHTML == null ||
                alertTitleHTML.length() == 0) {
            return "";
        }

        return HtmlUtil.plainTextFromHtml(alertTitleHTML);
    }

    public String getSubtitle() {
        if(alertData == null) {
            return "";
        }

        String alertDescriptionHTML = alertData.getDescriptionHTML();
        if(alertDescriptionHTML == null ||
                alertDescriptionHTML.length() == 0) {
            return "";
        }

        return HtmlUtil.plainTextFromHtml(alertDescriptionHTML);
    }

    /**
     * Generates a series of HTML div elements, one for each AlertImage object in the alertImages
     * list.  Each div is set to the specified CSS class name.  In the process of generating the
     * div's, this method writes the decoded alert image files to the app's private files
     * directory.  Returns an empty string if the alertImages list is null or empty.
     * The image files are named "TempAlertImage" followed by an incrementing integer starting
     * with 0 and the extension taken from the AlertImage object's fileName property.
     */
    protected String getAlertImagesHTML(Context context, String cssClassName) {
        // A null list yields ""; an empty list also yields "", because the loop never runs.
        if(alertImages == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        // The counter advances for every element, including null images and images without data.
        // So file numbers can skip: for [A, null, B] the files are TempAlertImage0 and
        // TempAlertImage2.
        int i = 0;
        for (CL_AlertImage anAlertImage : alertImages) {
            result.append(getAlertImageHTML(context, i++, anAlertImage, cssClassName));
        }
        return result.toString();
    }

    /**
     * See documentation for getAlertImagesHTML method
     * @param context context used to write the image file
     * @param imageNumber number used to make the image file name unique
     * @param alertImage the alert image
     * @param cssClassName CSS class name for the div and img elements
     * @return the HTML for the image, or an empty string if there is no image data
     */
    private String getAlertImageHTML(Context context, int imageNumber, CL_AlertImage alertImage, String cssClassName) {
        if (alertImage == null) {
            return "";
        }
        String theImageFileExtension = "jpg"; // Default - shouldn't be necessary
        String theImageFileName = alertImage.getFileName();
        if (theImageFileName != null) {
            // The extension is the text after the last dot, lowercased: "Photo.JPG" gives "jpg".
            // With no file name, no dot, or a trailing dot, it stays "jpg".
            int i = theImageFileName.lastIndexOf(".");
            if (i >= 0 && i < theImageFileName.length()) {
                theImageFileExtension = theImageFileName.substring(i + 1);
                if (theImageFileExtension.length() == 0) {
                    theImageFileExtension = "jpg";
                } else {
                    theImageFileExtension = theImageFileExtension.toLowerCase();
                }
            }
        }

        // Names restart at 0 on every call, so each call reuses the same file names as the one
        // before.
        String imageDataFileName = "TempAlertImage" + Integer.toString(imageNumber) + "." + theImageFileExtension;

        String theEncodedImage = alertImage.getUploadedImageEncodedString();

        // Nothing is written and no HTML is produced when the encoded data is missing or empty.
        if (theEncodedImage == null || theEncodedImage.length() == 0) {
            return "";
        }

        /*
         * Now write the decoded image file out to the app's private files directory
         */
        try {
            byte[] decodedImage = Base64.decode(theEncodedImage);
            // MODE_PRIVATE replaces any existing file with the same name.
            FileOutputStream fos = context.openFileOutput(imageDataFileName, Context.MODE_PRIVATE);
            try {
                fos.write(decodedImage);
            } finally {
                fos.close();
            }

            File outputFile = context.getFileStreamPath(imageDataFileName);
            // The file URI of the written image serves as both the link and the img src.
            String theImageHref = Uri.fromFile(outputFile).toString();

            return "<div class=\"" + cssClassName + "\"><p class=\"emergencyAlertImageCaption\"><a href=\"" + theImageHref + "\">View full size image</a></p><img class=\"" + cssClassName + "\" alt=\"Image\" src=\"" + theImageHref + "\" /></div>";
        } catch (Exception e) {
            Log.e(LOGTAG, "Exception thrown while writing image file", e);
            return "";
        }
    }


}

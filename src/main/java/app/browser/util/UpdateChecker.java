/*
 * Runs an update check on a worker thread. Unless silent, it stops when a stored preference equals
 * today's formatted date. Otherwise it fetches the address, and if the text contains a marker it
 * parses the text as XML and reads the first element of each of four tags. When the version text
 * differs from the installed version code, it shows a dialog on this thread with a download button
 * and an exit button. Any parse error or missing element ends the run quietly.
 */
package app.browser.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.browser.R;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import decoder.StringDecoder;

class UpdateChecker implements Runnable {
	/**
	 * When true, the daily preference check is skipped and the fetch always runs.
	 */
	final boolean silent;
	final Activity activity;
	final String url;

	UpdateChecker(boolean silent, Activity activity, String url) {
		this.silent = silent;
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		if (!this.silent) {
			SharedPreferences preferences = this.activity
					.getSharedPreferences(
							StringDecoder.decodeBase64(""),
							Context.MODE_PRIVATE);
			// Compares the stored value with today's date in the default locale format; a match
			// ends the run before any network access.
			if (preferences.getString(StringDecoder.decodeBase64(""), "")
					.equals(DateFormat.getDateInstance().format(new Date())))
				return;
		}
		String content = AppUtils.getStringContent(this.url);
		// Content without the marker is ignored and never parsed.
		if (content.contains(StringDecoder.decodeBase64(""))) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			try {
				DocumentBuilder builder = factory
						.newDocumentBuilder();
				// The document comes from the network, so external entities are never resolved
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				InputSource source = new InputSource();
				StringReader reader = new StringReader(content);
				source.setCharacterStream(reader);
				Document document = builder
						.parse(source);
				Node versionNode = document
						.getElementsByTagName(StringDecoder.decodeBase64(""))
						.item(0);
				// An absent tag gives a null item, and the exception that follows ends the run
				// through the catch.
				String latestVersion = versionNode.getTextContent().trim();
				Node cancelNode = document
						.getElementsByTagName(StringDecoder.decodeBase64(""))
						.item(0);
				String cancelAction = cancelNode.getTextContent()
						.toLowerCase().trim();
				Node messageNode = document
						.getElementsByTagName(StringDecoder.decodeBase64(""))
						.item(0);
				String updateMessage = messageNode.getTextContent().trim();
				Node downloadNode = document
						.getElementsByTagName(StringDecoder.decodeBase64(""))
						.item(0);
				String downloadUrl = downloadNode.getTextContent().trim();

				// Compared as text, so any remote value other than the installed code, such as
				// "11" or "13" against 12, shows the dialog.
				if (!(AppUtils.getAppVersionCode(this.activity) + "")
						.equals(latestVersion)) {
					// The dialog needs a Looper on this worker thread, and loop then blocks here
					// to dispatch the dialog's events.
					Looper.prepare();
					AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
					dialog.setTitle(StringDecoder.decodeBase64(""));
					dialog.setMessage(StringDecoder.decodeBase64("") + updateMessage);
					dialog.setButton(Dialog.BUTTON_POSITIVE, this.activity.getString(R.string.hfbcdbfgedd),
							new DownloadClickListener(this, downloadUrl));
					dialog.setButton(Dialog.BUTTON_NEGATIVE, this.activity.getString(R.string.bffehdcaefb),
							new ExitClickListener(this, cancelAction));
					// Back cannot dismiss the dialog, so the choice has to come from one of its
					// buttons.
					dialog.setCancelable(false);
					dialog.setOnKeyListener(new UpdateDialogKeyListener(this));
					dialog.show();
					Looper.loop();

				}
			} catch (Exception e) {
				return;
			}
		}
	}

}

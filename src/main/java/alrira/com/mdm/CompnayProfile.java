/*
 * onCreate fills the header from the static fields, parses the document and video strings into
 * parallel lists, and wires four tabs. The profile tab shows the ScrollView; the documents, videos
 * and notes tabs share notes_layout, where documents and videos fill list2 and notes show
 * notesText with its update button. The favorites button either confirms and runs
 * RemoveProspectsTask, or passes the company on to AddtoProspectsCMPNY through that class's
 * statics. onResume redraws the favorites button and any open notes tab from the current statics.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.RemoveProspectsTask;

import com.fedorvlasov.lazylist.ImageLoader;

/**
 * A company's profile: logo, name, address and website, its profile and information, its documents and videos, the
 * user's note on it, and adding it to or removing it from the favorites. GetCompanyDetailsByIdTask fills the static
 * fields and starts it; every caller stays open beneath, so back returns to it by finishing. am_count tells the
 * caller (0 Companies, 4 People, 5 Products, 8 Videos, 9 Documents, 10 Sponsers ...); removePros tells whether the
 * company is already among the user's favorites.
 */
public class CompnayProfile extends Activity {
	/**
	 * Passed on as the company's id to AddtoProspectsCMPNY and UpdatePopdialog.
	 */
	public static String companyId;
	/**
	 * Read on each favorites tap and in onResume to choose between the add and remove actions and
	 * labels.
	 */
	public static boolean removePros;
	public static int am_count;
	/**
	 * Documents are parsed only when this is 0; any other value leaves the document list empty and
	 * its tab disabled. videoslength does the same for videos.
	 */
	public static int documentslength;
	public static int videoslength;
	public static Bitmap userImage;
	public static String userName;
	public static String userAddress;
	public static String userID;
	public static String userWebsite;
	/**
	 * Raw strings of '~'-separated records; text containing "anyType" is treated as no data.
	 */
	public static String video;
	public static String document;
	/**
	 * Shown in the notes tab; null, blank or "anyType" text counts as no note.
	 */
	public static String Notes;
	public static String biography;
	public static String info;

	Button profile, documents, videos, notes, addProspects, updateNote;
	TextView note, notesText;
	ListView list2;
	ScrollView detailsView;
	LinearLayout notes_layout;
	/**
	 * Background colours for the selected tab (red) and the other tabs (white), read from
	 * resources in onCreate.
	 */
	int red, white;
	ImageLoader imageLoader;

	// Documents come as name^link^size records split by '~'; videos as title^link^size^thumbnail.
	ArrayList<String> mDocNames = new ArrayList<String>(), mDocLinks = new ArrayList<String>(),
			mDocSizes = new ArrayList<String>(), mVideoTitles = new ArrayList<String>(),
			mVideoLinks = new ArrayList<String>(), mVideoSizes = new ArrayList<String>(),
			mThumbnails = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.companyprofile);

		// All setup is inside one try; an exception partway leaves the later views unassigned and
		// their listeners missing, which is why onResume checks notesText and addProspects for
		// null.
		try {
			new TrackDetails(CompnayProfile.this, "CompanyProfile");

			((TextView) findViewById(R.id.jujamatitle)).setText("Company Profile");
			((ImageView) findViewById(R.id.userimage)).setImageBitmap(userImage);
			TextView name = (TextView) findViewById(R.id.companyname);
			name.setText(userName);
			((TextView) findViewById(R.id.address)).setText(userAddress);
			TextView website = (TextView) findViewById(R.id.companywebsite);
			website.setText(userWebsite);
			website.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userWebsite != null && userWebsite.trim().length() > 0) {
						Companieshow.heading = "Company";
						Companieshow.url = userWebsite.startsWith("https://") ? userWebsite
								: "http://" + userWebsite.replaceAll("http://", "");
						startActivity(new Intent(getApplicationContext(), Companieshow.class));
					}
				}
			});

			TextView desc = (TextView) findViewById(R.id.desc);
			// A null or blank biography shows "No data found." instead.
			desc.setText(biography == null || biography.trim().equals("") ? "No data found." : biography.trim());
			TextView information = (TextView) findViewById(R.id.lookingfor);
			if (info != null && !info.trim().equals("")) {
				information.setText(info.trim());
			} else {
				// GONE also removes the view's space in the layout, unlike INVISIBLE.
				information.setVisibility(View.GONE);
			}

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});

			addProspects = (Button) findViewById(R.id.prospectus);
			addProspects.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With the company already a favorite, removal asks for confirmation first;
					// Cancel only closes the dialog.
					if (removePros) {
						AlertDialog.Builder error = new AlertDialog.Builder(CompnayProfile.this);
						error.setMessage("Are you sure you want to remove from favorites ?");
						error.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								new RemoveProspectsTask(CompnayProfile.this, "companyProfile").execute();
							}
						});
						error.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						error.show();
					} else {
						// AddtoProspectsCMPNY reads these statics when it starts.
						AddtoProspectsCMPNY.imageUser = userImage;
						AddtoProspectsCMPNY.InviteId = companyId;
						AddtoProspectsCMPNY.cmgfrm = "companyProfile";
						startActivity(new Intent(CompnayProfile.this, AddtoProspectsCMPNY.class));
					}
				}
			});

			if (documentslength == 0 && document != null && !document.contains("anyType")) {
				for (String record : document.split("\\~")) {
					String[] values = record.split("\\^");
					// The three document lists grow together, so one index reads a document's
					// name, link and size.
					if (values.length > 2) {
						mDocNames.add(values[0]);
						mDocLinks.add(values[1]);
						mDocSizes.add(values[2]);
					}
				}
			}
			if (videoslength == 0 && video != null && !video.contains("anyType")) {
				for (String record : video.split("\\~")) {
					String[] values = record.split("\\^");
					// A video record needs four fields; the fourth is the thumbnail address.
					if (values.length > 3) {
						mVideoTitles.add(values[0]);
						mVideoLinks.add(values[1]);
						mVideoSizes.add(values[2]);
						mThumbnails.add(values[3]);
					}
				}
			}

			profile = (Button) findViewById(R.id.profile);
			documents = (Button) findViewById(R.id.document);
			videos = (Button) findViewById(R.id.videos);
			notes = (Button) findViewById(R.id.notes);
			// The labels show how many records were parsed, e.g. "Documents (0)" when none were.
			documents.setText("Documents (" + mDocNames.size() + ")");
			videos.setText("Videos (" + mVideoTitles.size() + ")");
			profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
			documents.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.documentscmp, 0, 0);
			videos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.videos_cmp, 0, 0);
			notes.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notes_cmp, 0, 0);
			red = getResources().getColor(R.color.footeroptionselectedbackgroundcolor);
			white = getResources().getColor(R.color.footeroptionunselectedbackgroundcolor);
			// The profile tab is selected at start, matching the ScrollView shown by the layout.
			select(profile);
			// A tab with nothing to show is greyed out and disabled, so it cannot be tapped.
			if (mDocNames.size() == 0)
				disable(documents);
			if (mVideoTitles.size() == 0)
				disable(videos);

			detailsView = (ScrollView) findViewById(R.id.ScrollView01);
			notes_layout = (LinearLayout) findViewById(R.id.notes_layout);
			note = (TextView) findViewById(R.id.no_results);
			notesText = (TextView) findViewById(R.id.notesText);
			updateNote = (Button) findViewById(R.id.updatenote);
			list2 = (ListView) findViewById(R.id.list2);

			profile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(profile);
					detailsView.setVisibility(View.VISIBLE);
					notes_layout.setVisibility(View.GONE);
				}
			});
			documents.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showList(documents, "Documents :");
					// A new adapter is set on every tap; the flag chooses the document lists
					// (true) or the video lists (false).
					list2.setAdapter(new ItemsAdapter(CompnayProfile.this, true));
				}
			});
			videos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showList(videos, "Videos :");
					list2.setAdapter(new ItemsAdapter(CompnayProfile.this, false));
				}
			});
			notes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(notes);
					detailsView.setVisibility(View.GONE);
					notes_layout.setVisibility(View.VISIBLE);
					// The notes tab reuses notes_layout, hiding the list and showing the note text
					// and its button.
					list2.setVisibility(View.GONE);
					note.setText("My Notes :");
					notesText.setVisibility(View.VISIBLE);
					updateNote.setVisibility(View.VISIBLE);
					// The same no-note test as for Notes decides both the text shown and the
					// button label.
					boolean hasNote = Notes != null && !Notes.contains("anyType") && !Notes.trim().equals("");
					notesText.setText(hasNote ? Notes.trim() : "No notes found.");
					updateNote.setText(hasNote ? "Update Note" : "Add Note");
				}
			});
			updateNote.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Count 1 is UpdatePopdialog's company note; it saves it for companyId.
					UpdatePopdialog.count = 1;
					UpdatePopdialog.companyId = companyId;
					UpdatePopdialog.usertitle = userName;
					// "anyType" text is passed on as an empty note, so the popup does not show it.
					UpdatePopdialog.usernote = Notes != null && !Notes.contains("anyType") ? Notes : "";
					startActivity(new Intent(CompnayProfile.this, UpdatePopdialog.class));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The note popup changes Notes, so an open notes tab shows it again.
		if (notesText != null && notesText.isShown())
			notes.performClick();
		// The favorites screens change removePros, so the button follows it whenever this screen shows again.
		if (addProspects != null) {
			// Both the label and the left icon follow removePros.
			addProspects.setText(removePros ? R.string.remove_favorites : R.string.add_favorites);
			addProspects.setCompoundDrawablesWithIntrinsicBounds(removePros ? R.drawable.remove_favorites
					: R.drawable.favorites, 0, 0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Exactly one tab gets the selected colour; the other three get the unselected colour.
	 */
	void select(Button tab) {
		for (Button b : new Button[] { profile, documents, videos, notes })
			b.setBackgroundColor(b == tab ? red : white);
	}

	void disable(Button tab) {
		tab.setTextColor(getResources().getColor(R.color.slate));
		tab.setEnabled(false);
	}

	/**
	 * Shared by the documents and videos tabs; the caller sets list2's adapter afterwards.
	 */
	void showList(Button tab, String heading) {
		select(tab);
		detailsView.setVisibility(View.GONE);
		notes_layout.setVisibility(View.VISIBLE);
		notesText.setVisibility(View.GONE);
		updateNote.setVisibility(View.GONE);
		note.setText(heading);
		list2.setVisibility(View.VISIBLE);
	}

	/** The company's documents (opened in ReadDocument) or videos (opened in the video player). */
	public class ItemsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		boolean docs;

		public ItemsAdapter(Context context, boolean docs) {
			mInflater = LayoutInflater.from(context);
			this.docs = docs;
			// Each new adapter replaces the activity's imageLoader, which getView uses for video
			// thumbnails.
			imageLoader = new ImageLoader(CompnayProfile.this);
		}

		@Override
		public int getCount() {
			// The flag picks which parallel lists back the rows.
			return docs ? mDocNames.size() : mVideoTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every text, icon and listener is set again below for the current
			// position.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.companyprofilelist, null);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname);
			TextView size = (TextView) convertView.findViewById(R.id.viewednameandstate);
			ImageView icon = (ImageView) convertView.findViewById(R.id.viewedimage);
			text.setTypeface(Typeface.DEFAULT_BOLD);
			if (docs) {
				// The name is lowercased only to match extensions, e.g. "Report.PDF" gets the pdf
				// icon; any extension not listed gets the Word icon.
				String docName = mDocNames.get(position).toLowerCase();
				text.setText(mDocNames.get(position));
				size.setText(mDocSizes.get(position) + " KB");
				if (docName.endsWith(".pdf"))
					icon.setImageResource(R.drawable.pdf_icon_small);
				else if (docName.endsWith(".ppt") || docName.endsWith(".pptx"))
					icon.setImageResource(R.drawable.powerpoint_icon);
				else if (docName.endsWith(".xls") || docName.endsWith(".xlsx"))
					icon.setImageResource(R.drawable.excel_icon);
				else if (docName.endsWith(".txt"))
					icon.setImageResource(R.drawable.txt_file);
				else
					icon.setImageResource(R.drawable.officeword_icon);
			} else {
				text.setText(mVideoTitles.get(position));
				size.setText(mVideoSizes.get(position) + " KB");
				// Every "default" in the thumbnail address is replaced by "mqdefault" before
				// loading.
				imageLoader.DisplayImage_video(mThumbnails.get(position).replace("default", "mqdefault"),
						CompnayProfile.this, icon, R.drawable.strip_video);
			}
			// A fresh listener is set on each call so a reused row opens the item at its current
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (docs) {
						// Spaces in the link are encoded as %20 before ReadDocument gets it.
						ReadDocument.pdf = mDocLinks.get(position).replaceAll(" ", "%20");
						ReadDocument.am_count = 1;
						startActivity(new Intent(getApplicationContext(), ReadDocument.class));
					} else {
						// ACTION_VIEW lets the system choose an app for the video link.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVideoLinks.get(position).replaceAll(" ", "%20"))));
					}
				}
			});
			return convertView;
		}
	}
}

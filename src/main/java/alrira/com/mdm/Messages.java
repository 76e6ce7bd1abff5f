package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Messages menu: a fixed five-row list leading to the message screens, with the unread count shown
 * on the first row once it has loaded.
 */
public class Messages extends Activity {

	static ArrayList<String> messagesfrom = new ArrayList<String>();
	static ArrayList<String> subject = new ArrayList<String>();
	static ArrayList<String> date = new ArrayList<String>();
	Button Profile, Agenda, Meetings, Message, Prospects;
	ArrayList<String> messagestotal = new ArrayList<String>();
	String strRes;
	static final String NAMESPACE2 = "http://tempuri.org/";
	static final String URL2 = "https://www.alrira.com/Services/LoginService.asmx?wsdl";
	static final String SOAP_ACTION2 = "http://tempuri.org/GetProfilesCount";
	static final String METHOD_NAME2 = "GetProfilesCount";
	ListView lv;
	int message_clicked;
	int total_messages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profiles);
		try {
			
			new TrackDetails(Messages.this, "Messages");
			
			TextView header = (TextView) findViewById(R.id.jujamaimage);
			header.setText("Messages");

			ImageView backButton = (ImageView) findViewById(R.id.backButton);

			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent homeAction = new Intent(getApplicationContext(),
							HomeScreen.class);
					startActivity(homeAction);
				}

			});
			lv = (ListView) findViewById(android.R.id.list);
			// A zero cache colour hint keeps the list from drawing a solid background while
			// scrolling over the custom colour.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, 3);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(true);
			new GetProfilesTask(getApplicationContext()).execute();

			lv.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,

				int position, long arg3) {
					// Positions follow the order of profileItems in the adapter; reordering rows
					// there changes where each tap leads.
					if (position == 0) {
						message_clicked = position;
						Intent settings = new Intent(getApplicationContext(),
								Inbox.class);
						startActivity(settings);
					} else if (position == 1) {
						Intent settings = new Intent(getApplicationContext(),
								MessageSend.class);
						startActivity(settings);
					} else if (position == 2) {
						Intent settings = new Intent(getApplicationContext(),
								SentItems.class);
						startActivity(settings);
					} else if (position == 3) {
						Intent settings = new Intent(getApplicationContext(),
								Trash.class);
						startActivity(settings);
					} else if (position == 4) {
						Intent settings = new Intent(getApplicationContext(),
								MessageSettings.class);
						startActivity(settings);
					}

				}
			});
			Profile = (Button) findViewById(R.id.profile);
			Meetings = (Button) findViewById(R.id.meetings);
			Message = (Button) findViewById(R.id.message);
			Agenda = (Button) findViewById(R.id.agenda);
			Prospects = (Button) findViewById(R.id.prospectus);

			Profile.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.profileicon, 0, 0);
			Meetings.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.meetings_icon, 0, 0);
			Message.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.message_icon, 0, 0);
			Agenda.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.agenda_icon, 0, 0);
			Prospects.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.prospects_icon, 0, 0);
			Message.setBackgroundColor(getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor));

			Profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Messages.this, Profiles.class));
				}
			});

			Meetings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Messages.this, Meetings.class));
				}
			});

			Message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Messages.this, Messages.class));
				}
			});

			Agenda.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent homeAction = new Intent(getApplicationContext(),
							AgendaOptions.class);
					startActivity(homeAction);
				}
			});

			Prospects.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Messages.this, Prospects.class));
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Back starts HomeScreen as a new activity instead of finishing this one.
		Intent homeAction = new Intent(getApplicationContext(), HomeScreen.class);
		startActivity(homeAction);
	}

	public class GetProfilesTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;

		public GetProfilesTask(Context context) {
			ctx = context;
			// Built in the constructor, which runs on the UI thread inside onCreate, so the dialog
			// shows before execute() is called.
			dlg = new ProgressDialog(Messages.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait");
			dlg.show();
			// Cleared before the call so counts from an earlier visit never show; if the call
			// fails the list stays empty and no row gets a count.
			AlriraMain.messagespos.clear();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			// Person, conference and participation ids are read by position from userValues and
			// must parse as integers.
			String confId = AlriraMain.userValues.get(4);
			String personId = AlriraMain.userValues.get(0);
			String participationId = AlriraMain.userValues.get(16);
			try {

				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				request.addProperty("conferenceId", Integer.valueOf(confId));
				request.addProperty("personId", Integer.valueOf(personId));
				request.addProperty("ParticipationId",
						Integer.valueOf(participationId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE ht = new HttpTransportSE(URL2);
				ht.call(SOAP_ACTION2, envelope);
				// ksoap2's getResponse throws on a SOAP fault; that and any parse failure above
				// land in the catch, leaving messagespos empty.
				Object result = envelope.getResponse();
				result.toString();
				SoapObject response = (SoapObject) envelope.bodyIn;

				// Slot 0 holds the unread count for the first row; slots 1 and 2 are empty
				// strings, and rows 3 and 4 have no slot at all, so the size check skips them.
				AlriraMain.messagespos.add(response.getPropertySafely(
						"unReadMessageCount").toString());
				AlriraMain.messagespos.add("");
				AlriraMain.messagespos.add("");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setAdapter(new MessagesViewadapter(getApplicationContext()));

			} catch (Exception e) {
				Toast.makeText(Messages.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class MessagesViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MessagesViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return profileItems.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			RelativeLayout rLayout;
			TextView date, text, dashtext, number;
			ImageView icon;

		}

		ViewHolder holder;

		/**
		 * profileItems and images are parallel and index-matched with the click positions 0 to 4;
		 * getCount uses profileItems, so images must be at least as long.
		 */
		String[] profileItems = { "View Messages" + "  ", "Compose Message",
				"Sent Messages", "Trash", "Settings" };
		Integer[] images = { R.drawable.strip_inbox, R.drawable.strip_compose,
				R.drawable.strip_sentitems, R.drawable.strip_trash,
				R.drawable.strip_settings };

		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.listrow, null);
					holder = new ViewHolder();

					holder.text = (TextView) convertView
							.findViewById(R.id.listname);
					holder.dashtext = (TextView) convertView
							.findViewById(R.id.dashtext);
					// dashtext and number are hidden only when a row is inflated; recycled rows
					// keep that state.
					holder.dashtext.setVisibility(View.GONE);
					holder.number = (TextView) convertView
							.findViewById(R.id.listcount);
					holder.number.setVisibility(View.GONE);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.listicon);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// setText resets any suffix left on a recycled row before the count is appended
				// again.
				holder.text.setText(profileItems[position]);
				holder.icon.setImageResource(images[position]);
				if (AlriraMain.messagespos.size() > position) {
					// Only a numeric value above zero adds a suffix, e.g. "5" turns "View Messages
					// " into "View Messages   - 5". An empty entry makes parseInt throw; the catch
					// absorbs it after text and icon are set, so the row still shows without a
					// count.
					if (Integer.parseInt(AlriraMain.messagespos.get(position)) > 0) {
						holder.text.append(" - "
								+ AlriraMain.messagespos.get(position));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

}

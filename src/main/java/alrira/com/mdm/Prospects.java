/*
 * Shows a full-screen "Favorites" list with three rows: Companies, People and Products. Each row
 * carries a count fetched by a SOAP call. GetProfilesTask clears the shared
 * AlriraMain.prospectspos list and fills it in the background. Its onPostExecute then attaches
 * ProspectsViewadapter, which reads those counts by row position. Tapping a row opens that
 * category's screen, seeding static fields on the target class first. The footer buttons, the back
 * arrow and the system back key each launch another screen as a new activity.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Prospects extends Activity {

	ListView lv;
	Button Profile, Meetings, Message, Agenda, Prospects;
	final static String NAMESPACE2 = "http://tempuri.org/";
	final static String METHOD_NAME2 = "GetProfilesCount";
	final static String URL2 = "https://www.eventservice.example/Services/LoginService.asmx?wsdl";
	final static String SOAP_ACTION2 = "http://tempuri.org/" + METHOD_NAME2;
	/**
	 * Holds the position of the most recently tapped row, set on every item click.
	 */
	int prospects_clicked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView below, or Android throws when the
		// window feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.profiles);
		// All view wiring sits in one try block, so any failure here, such as a missing view id,
		// prints the trace and skips every step after it.
		try {
			TextView tv = (TextView) findViewById(R.id.jujamaimage);
			tv.setText("Favorites");
			new TrackDetails(Prospects.this,"Prospects");
			
			
			// Go back button code
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			// The back arrow launches HomeScreen as a new activity instead of finishing, matching
			// onBackPressed.
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent homePage = new Intent(getApplicationContext(),
							HomeScreen.class);
					startActivity(homePage);
				}
			});
			lv = (ListView) findViewById(android.R.id.list);

			lv.setCacheColorHint(Color.TRANSPARENT);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, 3);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(true);

			// Constructing the task on the UI thread shows its progress dialog at once. The list
			// stays empty until onPostExecute sets the adapter.
			new GetProfilesTask(this).execute();

			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					prospects_clicked = position;
					// Row positions follow the adapter's order: 0 is Companies, 1 is People, 2 is
					// Products, and no other position exists.
					if (position == 0) {
						Intent in = new Intent(getApplicationContext(),
								ProspectCompanyShow.class);
						startActivity(in);
					} else if (position == 1) {
						// Resets ProspectPeopleShow's static tag and lists so the next screen
						// starts with tag "-1" and no leftover entries from an earlier visit.
						ProspectPeopleShow.tagId = "-1";
						ProspectPeopleShow.mNames.clear();
						ProspectPeopleShow.mAddress.clear();
						ProspectPeopleShow.mPersonIds.clear();
						ProspectPeopleShow.mImages.clear();
						ProspectPeopleShow.mCompanyNames.clear();
						Intent in = new Intent(getApplicationContext(),
								ProspectPeopleShow.class);
						startActivity(in);
					} else if (position == 2) {
						// Marks the entry point as "prospectus" and clears the tag on Products'
						// static fields before it starts.
						Products.comingfrom = "prospectus";
						Products.tagId = "";
						Intent in = new Intent(getApplicationContext(),
								Products.class);
						startActivity(in);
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

			// Highlights this screen's own footer tab.
			Prospects.setBackgroundColor(getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor));

			Profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Prospects.this, Profiles.class));
				}
			});

			Meetings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Prospects.this, Meetings.class));

				}
			});
			Message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Prospects.this, Messages.class));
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

			// Tapping the current tab starts a fresh copy of this screen, which reruns the count
			// request.
			Prospects.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Prospects.this, Prospects.class));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back launches HomeScreen rather than finishing, so this activity stays on the stack below
	 * it.
	 */
	@Override
	public void onBackPressed() {
		Intent homePage = new Intent(getApplicationContext(), HomeScreen.class);
		startActivity(homePage);
	}

	/**
	 * Fetches the three favorite counts into AlriraMain.prospectspos, then builds the list adapter
	 * on the UI thread.
	 */
	public class GetProfilesTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg = new ProgressDialog(Prospects.this);

		public GetProfilesTask(Context context) {
			this.ctx = context;
			// The dialog is set up in the constructor rather than onPreExecute and cannot be
			// cancelled, so the user waits until onPostExecute dismisses it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait...");
			dlg.show();
			// Clearing the shared list before the request ensures the three counts added later
			// land at indexes 0, 1 and 2.
			AlriraMain.prospectspos.clear();
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			// userValues index 4 holds the conference id, 0 the person id and 16 the participation
			// id. A non-numeric value makes Integer.valueOf throw, which the catch below absorbs,
			// leaving prospectspos empty.
			String confId = AlriraMain.userValues.get(4);
			String personId = AlriraMain.userValues.get(0);

			String participationId = AlriraMain.userValues.get(16);
			try {
				SoapObject Req1 = new SoapObject(NAMESPACE2, METHOD_NAME2);
				Req1.addProperty("conferenceId", Integer.valueOf(confId));
				Req1.addProperty("personId", Integer.valueOf(personId));
				Req1.addProperty("ParticipationId",
						Integer.valueOf(participationId));
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						110);
				env.dotNet = true;
				env.setOutputSoapObject(Req1);
				HttpTransportSE androidHttp = new HttpTransportSE(URL2);

				androidHttp.call(SOAP_ACTION2, env);

				Object response = env.getResponse();
				final SoapObject result = (SoapObject) env.bodyIn;

				String Result = response.toString();

				// The add order must match the adapter's profileItems order (companies, people,
				// products), because rows look up counts by position.
				AlriraMain.prospectspos.add(result.getPropertySafely(
						"favCompaniesCount").toString());
				AlriraMain.prospectspos.add(result.getPropertySafely(
						"favPersonalCount").toString());
				AlriraMain.prospectspos.add(result.getPropertySafely(
						"favPersonProductCount").toString());

			} catch (Exception e) {

				e.printStackTrace();
			}
			// The bundle is always returned empty; the results reach the UI only through
			// AlriraMain.prospectspos.
			return b;
		}

		@Override
		protected void onPostExecute(final Bundle b) {

			dlg.dismiss();

			try {

				// Rebuilds HomeScreen's shared arrays from its static strings: eight list labels
				// and four meeting labels, in fixed order.
				HomeScreen.lisItems = new String[8];
				HomeScreen.lisItems[0] = HomeScreen.whoViewedme;
				HomeScreen.lisItems[1] = HomeScreen.companies;
				HomeScreen.lisItems[2] = HomeScreen.people;
				HomeScreen.lisItems[3] = HomeScreen.vendors;
				HomeScreen.lisItems[4] = HomeScreen.members;
				HomeScreen.lisItems[5] = HomeScreen.products;
				HomeScreen.lisItems[6] = HomeScreen.videos;
				HomeScreen.lisItems[7] = HomeScreen.documents;

				HomeScreen.meeetingItems = new String[4];
				HomeScreen.meeetingItems[0] = HomeScreen.awaitingconfo;
				HomeScreen.meeetingItems[1] = HomeScreen.meetingconfo;
				HomeScreen.meeetingItems[2] = HomeScreen.meetingrequested;
				HomeScreen.meeetingItems[3] = HomeScreen.meetingsavail;

				// The adapter is attached only after the counts have been stored, so getView can
				// read them.
				lv.setAdapter(new ProspectsViewadapter(getApplicationContext()));

			} catch (Exception e) {
				Toast.makeText(Prospects.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Supplies the three fixed rows, each labelled with its category name and count.
	 */
	public class ProspectsViewadapter extends BaseAdapter {

		String[] profileItems = { "Companies", "People", "Products" };

		/**
		 * Drawables run parallel to profileItems by index.
		 */
		Integer[] images = { R.drawable.strip_companies,
				R.drawable.strip_people, R.drawable.strip_product };

		private LayoutInflater mInflater;

		public ProspectsViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return profileItems.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			try {
				ViewHolder holder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.listrow, null);
					holder = new ViewHolder();
					holder.text = (TextView) convertView
							.findViewById(R.id.listname);
					holder.number = (TextView) convertView
							.findViewById(R.id.listcount);
					// The separate count view is hidden because the count is appended to the label
					// instead.
					holder.number.setVisibility(View.GONE);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.listicon);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// For example, if prospectspos.get(0) is "12", row 0 reads "Companies - 12". If
				// the request failed and the list holds fewer entries, get throws, the empty catch
				// swallows it, and the row is returned with neither label nor icon set.
				holder.text.setText(profileItems[position] + " - "
						+ AlriraMain.prospectspos.get(position));
				holder.icon.setImageResource(images[position]);

			} catch (Exception e) {
			}
			return convertView;
		}

		class ViewHolder {
			TextView dashtext, text, number;
			ImageView icon;

		}
	}
}

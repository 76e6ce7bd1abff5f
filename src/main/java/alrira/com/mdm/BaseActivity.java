/*
 * Gives subclasses a shared side menu in a list whose layout id is menuListView. On each onResume
 * it finds that list, stores it in the static lv, and attaches Viewadapter with fifteen labelled
 * icons. It also sets a click handler that interrupts and clears HomeScreen.thread, then starts
 * the activity chosen by row position. Labels, icons and switch cases match only by index, so
 * reordering one means reordering all three in step.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class BaseActivity extends Activity {

	/**
	 * Static, so it holds the menu list of whichever subclass resumed most recently.
	 */
	static ListView lv;

	@Override
	protected void onResume() {
		super.onResume();
		// A subclass must already have set a layout containing menuListView, or findViewById
		// returns null here.
		lv = (ListView) findViewById(R.id.menuListView);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(false);
		lv.setAdapter(new Viewadapter(this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				int position = arg2;
				// Any running HomeScreen thread is interrupted and the reference cleared before
				// navigating away.
				if(HomeScreen.thread!=null){
					HomeScreen.thread.interrupt();
					HomeScreen.thread=null;
				}
				Intent homeAction;
				switch (position) {
				case 0:
					startActivity(new Intent(getBaseContext(), Profiles.class));
					break;
				case 1:
					startActivity(new Intent(getBaseContext(), Meetings.class));
					break;
				case 2:
					 homeAction = new Intent(getBaseContext(), AgendaOptions.class);
					startActivity(homeAction);
					break;
				case 3:
					// The cast requires the application object to be a StaticData; the first and
					// last index and the Jams state are reset before Jams starts.
					StaticData data = (StaticData) getApplicationContext();
					data.setFirstIndex(1);
					data.setLastIndex(15);
					Jams.clearAllValues();
					Jams.selectedPosition=0;
					startActivity(new Intent(getBaseContext(), Jams.class));
					break;
				case 4:
					startActivity(new Intent(getBaseContext(), Messages.class));
					break;
				case 5:
					startActivity(new Intent(getBaseContext(), Prospects.class));
					break;
				case 6:
					startActivity(new Intent(getBaseContext(), Survey.class));
					break;
				case 7:
					startActivity(new Intent(getBaseContext(), Sponsers.class));
					break;
				case 8:
					startActivity(new Intent(getBaseContext(), NotesDashBoard.class));
					break;
				case 9:
					startActivity(new Intent(getBaseContext(), ShowAlerts.class));
					break;
				case 10:
					
					 homeAction = new Intent(getBaseContext(), AroundMe.class);
					startActivity(homeAction);
					break;
				case 11:
					startActivity(new Intent(getBaseContext(), Faqs.class));
					break;
				case 12:
					startActivity(new Intent(getBaseContext(), SocialMediaActivity.class));
					break;
				case 13:
					startActivity(new Intent(getBaseContext(),Jujamagallery.class));
					break;
				case 14:
					startActivity(new Intent(getBaseContext(), FloorPlanList.class));
					break;
				

				// Positions outside 0 to 14 do nothing; the adapter has exactly fifteen rows.
				default:
					break;
				}

			}
		});

	}

	class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;
		/**
		 * Index i of profileItems and images describes the same row and matches case i of the
		 * click switch; both arrays hold fifteen entries.
		 */
		String profileItems[] = {"Profiles","Meetings","Agenda","Social Feed","Messages","Favorites","Surveys","Sponsors","My Notes","Alerts","Around Me","FAQ","Social Media","Gallery","Floor Plan "};
		Integer images[] = {R.drawable.sideprofile,R.drawable.sidemeeting,R.drawable.sideagenda,R.drawable.sidejams,R.drawable.sidemessage,R.drawable.sidefavorites,R.drawable.sideevals,R.drawable.sidesponsors,R.drawable.sidenotes,R.drawable.sidealerts,R.drawable.sidearoundme,R.drawable.sidefaqs,R.drawable.sidesocial,R.drawable.sidegallery,R.drawable.sidefloorplan};
		
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return profileItems.length;
		}

		public Object getItem(int position) {
			// Item and id are the position itself, which is also what onItemClick receives as arg2
			// and arg3.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Any exception while binding is printed, and the row view is still returned as it
			// stands.
			try {

				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.menurow, null);
					holder = new ViewHolder();
					holder.text = (TextView) convertView
							.findViewById(R.id.listname);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.listicon);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.text.setText(profileItems[position]);
			holder.icon.setImageResource(images[position]);

			} catch (Exception e) {

				e.printStackTrace();

			}

			return convertView;
		}

		class ViewHolder {
			TextView text, date;
			ImageView icon;
			TextView number;
			TextView dashtext;
		}
	}

}

/*
 * Shows the entries of a remote blog feed as a list. onCreate configures the list and starts
 * ParseBlogger, which on a background thread streams the static url through a SAX parser into the
 * shared BlogHandler instance. onPostExecute takes that handler's feeds as blogEntries. It then
 * either attaches BloggerAdapter, whose rows show each entry's title and formatted publish date,
 * or shows a "No result found." dialog. Tapping a row passes the entry's link to FloorPlan through
 * static fields and starts it.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import alrira.com.mdm.bo.Feed;
import alrira.com.mdm.handler.BlogHandler;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BloggerActivity extends Activity {
	/**
	 * Feed location that the launching code must set before this activity starts; only
	 * ParseBlogger reads it.
	 */
	static String url;
	private ListView lv;
	/**
	 * Stays null until ParseBlogger finishes, which is why the back handler checks for null.
	 */
	private ArrayList<Feed> blogEntries = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.surveyhome);
		TextView pagetitle = (TextView) this.findViewById(R.id.jujamaimage);
		pagetitle.setText("Blog");
		ImageView back = (ImageView) this.findViewById(R.id.backButton);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(blogEntries!=null){
					blogEntries.clear();
				}
				finish();
			}
		});
		lv=(ListView)this.findViewById(android.R.id.list);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setPadding(0, 0, 0, 10);
		lv.setDrawSelectorOnTop(true);
		
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		
		// Started after the list is configured; its results are bound in onPostExecute on the UI
		// thread.
		new ParseBlogger().execute();
	}
	private class BloggerAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ViewHolder holder;
		private String str;
		
		public BloggerAdapter(BloggerActivity context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The adapter is attached only after blogEntries is set and non-empty, so this never
			// sees null.
			return blogEntries.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
	
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.alertslist, null);
	
				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.
	
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTextColor(Color.BLACK);
				// Exactly two lines per title, with an ellipsis when longer, keep all rows the
				// same height.
				holder.title.setLines(2);
				holder.title.setEllipsize(TextUtils.TruncateAt.END);
				holder.title.setTypeface(null, Typeface.BOLD);
				
				holder.postedOn = (TextView) convertView.findViewById(R.id.postedOn);
				holder.desc = (TextView) convertView.findViewById(R.id.description);
				// Only title and date show; description and icon are hidden.
				holder.desc.setVisibility(View.GONE);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.icon.setVisibility(View.GONE);
				convertView.setTag(holder);
	
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
//				title
				if (blogEntries.get(position).getTitle().trim().length() > 0) {
					holder.title.setText(blogEntries.get(position).getTitle().toString());
				} else {
					holder.title.setText(" NA");
				}
				
//				published date
				str = blogEntries.get(position).getPublished().trim();
				System.out.println("updated date:"+str);
				
				// Drops the time part of an ISO-style timestamp: yyyy-MM-ddThh:mm:ss becomes
				// yyyy-MM-dd, which form1 parses and sdfDestination1 rewrites as abbreviated
				// month, two-digit day and year. A value without "T" is parsed whole.
				if(str.contains("T")){
					str = str.substring(0, str.indexOf("T"));
				}
	
				DateFormat form1 = new SimpleDateFormat("yyyy-MM-dd");
				Date date3 = form1.parse(str);
	
				SimpleDateFormat sdfDestination1 = new SimpleDateFormat("MMM dd, yyyy");
				str = sdfDestination1.format(date3).toString();
	
				holder.postedOn.setText(str);
			// The listener is attached only after the date is formatted; any exception earlier in
			// the try, such as a ParseException, skips it and is only printed.
			convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url=blogEntries.get(position).getLink();
						// FloorPlan reads these static fields when it starts, so they are set
						// before startActivity.
						FloorPlan.am_count=4;
						FloorPlan.pdf=url;
						startActivity(new Intent(BloggerActivity.this, FloorPlan.class));
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView desc;
			TextView separator;
			ImageView icon;
			TextView postedOn;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
	
	}

	
	private class ParseBlogger extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		
		@Override
		protected void onPreExecute() {
			dlg=new ProgressDialog(BloggerActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				
				System.out.println("BloggerActivity.ParseBlogger.doInBackground():"+url);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				// Do not resolve external entities from the remote feed
				try {
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support these features
				}
				// The handler is a shared singleton; it collects the parsed entries, and
				// onPostExecute reads them back from the same instance.
				BlogHandler handler = BlogHandler.getInstance();
				xmlreader.setContentHandler(handler);
				// Given a string, InputSource treats it as a system ID, so the parser itself opens
				// and reads the URL.
				InputSource is=new InputSource(url);
				xmlreader.parse(is);
			} catch (ClientProtocolException e) {
				// Failures are only printed; onPostExecute still runs and uses whatever the
				// handler holds.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dlg.dismiss();
			ArrayList<Feed> blogs;
			try {
				// Any exception while reading the feeds or building the list, such as a null feed
				// list, ends in the "Error in retrieving." toast.
				blogs = BlogHandler.getInstance().getFeeds();
				blogEntries=blogs;
				if(blogEntries.size()>0){
					lv.setAdapter(new BloggerAdapter(BloggerActivity.this));
				}else{
					AlertDialog.Builder ab=new AlertDialog.Builder(BloggerActivity.this);
					ab.setMessage("No result found.");
					ab.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					ab.show();
				}
			} catch (Exception e) {
				Toast.makeText(BloggerActivity.this, "Error in retrieving." , Toast.LENGTH_SHORT).show();
			}
		}
	}
}

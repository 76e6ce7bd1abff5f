/*
 * Lets the user untick people from a recipient list built elsewhere, then returns to the message
 * screen that list belongs to. The people come from static lists in PeopleAdapter2 (ids, names,
 * images, company names). These are kept parallel by index with a bulk id list in MessageSend or
 * ForwardMessage, and checkedlist holds one Boolean flag per person. Viewadapter draws each person
 * with a checkbox and keeps checkedlist in step with the ticks. On Done, the static cmgfrom value
 * picks which bulk id list is pruned along with the PeopleAdapter2 lists, and which screen is
 * started afterwards.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

public class PeopleDeleteAdapter extends Activity 
{

/**
 * Shared by all instances and indexed like PeopleAdapter2.mSelectedNames. It is rebuilt in
 * onCreate and emptied whenever the screen is left through either back control.
 */
static ArrayList<Boolean> checkedlist=new ArrayList<Boolean>();
	
	private ListView lv;
	private ImageView backbutton;
	private Button submitbutton;
	/**
	 * Done removes people only when this is "compose" or "forward"; with any other value, Done
	 * returns without changing anything.
	 */
	static String cmgfrom = "";
	ImageLoader imageLoader;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.selecttodeletepeople);
		
		backbutton =(ImageView) findViewById(R.id.backButton);
		
		backbutton.setOnClickListener(new View.OnClickListener()
				{
					  public void onClick(View v) 
					  {
						  checkedlist.clear();
						  finish();
					  }
				});
		
		
		lv = (ListView) findViewById(android.R.id.list);
		// A 1-pixel transparent view is added as both header and footer, which puts a little space
		// above the first row and below the last.
		View v = new View(this);
		// setBackground exists only from API 16 (Jelly Bean); older devices fall back to
		// setBackgroundColor with the same color.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			v.setBackground(new ColorDrawable(this.getResources().getColor(R.color.transp)));
		else
			v.setBackgroundColor(this.getResources().getColor(R.color.transp));
		v.setMinimumHeight(1);
		lv.addHeaderView(v);
		lv.addFooterView(v);
		
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(this.getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		// The flags are reset to one false per current name, so the screen always opens with
		// nothing ticked and the flag count matches getCount.
		PeopleDeleteAdapter.checkedlist.clear();
		
		for(int i=0;i<PeopleAdapter2.mSelectedNames.size();i++)
		{
			checkedlist.add(false);
		}
		
		lv.setAdapter(new Viewadapter(this));
		submitbutton=(Button)findViewById(R.id.done);
		
		submitbutton.setOnClickListener(new View.OnClickListener()
		{
			  public void onClick(View v) 
			  {
				    Boolean  temp=false;
				    // This first pass only checks whether any flag is set; nothing is removed
				    // unless at least one is.
				    for(int i=0;i<checkedlist.size();i++){
				    	if(checkedlist.get(i))
				    		temp=true;}
			  
		    if(temp){
		    		if(cmgfrom.equals("compose"))
		    		{
				    	
				  		int k=0;
				    for(int i=0;i<checkedlist.size();i++)
				    	{
				    		
						  // checkedlist is never shrunk, so i stays a position in the original
						  // list while the target lists shrink after each removal; subtracting k,
						  // the count already removed, maps i back. For example, flags [false,
						  // true, false, true] remove index 1 (k = 0) and then index 3 - 1 = 2,
						  // which is the original fourth entry. When k is 0, i and i - k are the
						  // same.
						  if(checkedlist.get(i))
						  {
							  if(k>0)
								{ 
								PeopleAdapter2.mSelectedIds.remove(i-k);
								PeopleAdapter2.mSelectedNames.remove(i-k);
								PeopleAdapter2.mSelectedImages.remove(i-k);
								PeopleAdapter2.mSelectedCompanyNames.remove(i-k);
								MessageSend.mBulkIds.remove(i-k);}
							  
							  else
				    		  {
								PeopleAdapter2.mSelectedIds.remove(i);
								PeopleAdapter2.mSelectedNames.remove(i);
								PeopleAdapter2.mSelectedImages.remove(i);
								PeopleAdapter2.mSelectedCompanyNames.remove(i);
								MessageSend.mBulkIds.remove(i);
						      }
							  
							  k++;
				    		}
				    	
				    	}
				    
					  // mFullNames is rebuilt from the people who remain, pairing each name with
					  // the bulk id at the same index. This pairing holds only because both lists
					  // were pruned at identical indices.
					  PeopleAdapter2.mFullNames.clear();
				    for(int j=0;j<PeopleAdapter2.mSelectedNames.size();j++){
				    	PeopleAdapter2.mFullNames.put(PeopleAdapter2.mSelectedNames.get(j).toString(), MessageSend.mBulkIds.get(j).toString());
				    }
				    if(PeopleAdapter2.mSelectedNames.size() == 0)
				    	PeopleAdapter2.mAColors.clear();
				  
				    
				    // This screen closes first, then MessageSend is started to show the pruned
				    // recipients.
				    finish();
					startActivity(new Intent(getApplicationContext(),MessageSend.class));
			          	return;
		    		}
		    		else if(cmgfrom.equals("forward")){
				    	
				    	
				  		int k=0;
				    for(int i=0;i<checkedlist.size();i++)
				    	{
				    		
						  // Uses the same index mapping as the compose branch, applied to
						  // ForwardMessage.mBulkIds instead of MessageSend.mBulkIds.
						  if(checkedlist.get(i))
						  {
							  if(k>0)
								{ 
								PeopleAdapter2.mSelectedIds.remove(i-k);
								PeopleAdapter2.mSelectedNames.remove(i-k);
								ForwardMessage.mBulkIds.remove(i-k);
								PeopleAdapter2.mSelectedImages.remove(i-k);
								PeopleAdapter2.mSelectedCompanyNames.remove(i-k);
								}
							  
							  else
				    		  {
								PeopleAdapter2.mSelectedIds.remove(i);
								PeopleAdapter2.mSelectedNames.remove(i);
								ForwardMessage.mBulkIds.remove(i);
								PeopleAdapter2.mSelectedImages.remove(i);
								PeopleAdapter2.mSelectedCompanyNames.remove(i);
						      }
							  
							  k++;
				    		}
				    	
				    	}
				    
					  PeopleAdapter2.mFullNames.clear();
				    for(int j=0;j<PeopleAdapter2.mSelectedNames.size();j++){
				    	PeopleAdapter2.mFullNames.put(PeopleAdapter2.mSelectedNames.get(j).toString(), ForwardMessage.mBulkIds.get(j).toString());
				    }
				    if(PeopleAdapter2.mSelectedNames.size() == 0)
				    	PeopleAdapter2.mAColors.clear();
				  
				    
				    finish();
					startActivity(new Intent(getApplicationContext(),ForwardMessage.class));
			          	return;
		    		}
		    		else{
			          	return;
		    		}
		    		
		    	}
		    else{
		    
		    	Toast toast = Toast.makeText(PeopleDeleteAdapter.this,"Please select atleast one person.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				return;
		    
		    	}
		    }
		});
	
	} 
  
	
	
	
	@Override
	public void onBackPressed()
	{
		PeopleDeleteAdapter.checkedlist.clear();
        finish();
		
	}



	public class Viewadapter extends BaseAdapter 
	{

		private LayoutInflater mInflater ;

		public Viewadapter(Context context) 
		{
			// The inflater and image loader are built from the enclosing activity. The loader is
			// stored in the activity's field, and its cache is cleared each time an adapter is
			// created.
			this.mInflater = LayoutInflater.from(PeopleDeleteAdapter.this);
			imageLoader = new ImageLoader(PeopleDeleteAdapter.this);
			imageLoader.clearCache();
			
		}

		ViewHolder holder;
	
		public int getCount() {
			 
			return PeopleAdapter2.mSelectedNames.size();
		    }

		public Object getItem(int position) {
			 return position;
		    }

		public long getItemId(int position) {
			 return position;
		    
		    }

		public View getView(final int position, View convertView, ViewGroup parent) 
									{
			final int sel_position =  position;
			// convertView is ignored and a new row is inflated on every call. Each row therefore
			// gets fresh listeners bound to its own position, and no reused row keeps another
			// person's listener.
			convertView = mInflater.inflate(R.layout.listrowwithcheckbox, null);

					 holder = new ViewHolder();

					 holder.text = (TextView) convertView.findViewById(R.id.listname);
					 holder.companyname = (TextView) convertView.findViewById(R.id.companyName);
					 holder.checkBox  = (CheckBox) convertView.findViewById(R.id.check);
					 holder.icon  = (ImageView) convertView.findViewById(R.id.icon);
					 holder.checkBox.setBackgroundResource(R.drawable.checkbox_background_redcross);
					    holder.checkBox.setButtonDrawable(R.drawable.checkbox_redcross);
					 
					    convertView.setTag(holder);
				

				holder.text.setText(PeopleAdapter2.mSelectedNames.get(position).toString());
				holder.companyname.setText(PeopleAdapter2.mSelectedCompanyNames.get(position).toString());
				
		/******************* display images in a list ******************************/		
				
				imageLoader.DisplayImage(PeopleAdapter2.mSelectedImages.get(position), PeopleDeleteAdapter.this, holder.icon);

				
						    // The tick state lives in checkedlist; a row drawn again takes its tick
						    // from the stored flag.
						    holder.checkBox.setChecked(PeopleDeleteAdapter.checkedlist.get(position));
						    // The listener is attached after setChecked, so restoring the stored
						    // tick does not write back into checkedlist; later changes store the
						    // new state at this row's index.
						    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
							{
									public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
									{
										if (isChecked) 
										{
											
											PeopleDeleteAdapter.checkedlist.set(sel_position, true);
										
										} else 
									{
										PeopleDeleteAdapter.checkedlist.set(sel_position, false);
									
								}

										}
							});
							 
						 // A tap anywhere on the row flips the checkbox. That fires the listener
						 // above, so checkedlist is updated the same way as when the box itself is
						 // tapped.
						 convertView.setOnClickListener(new View.OnClickListener() 
						 {
									public void onClick(View v) 
									{
										CheckBox checkBox  = (CheckBox) v.findViewById(R.id.check); 
										if(checkBox.isChecked()){
											
											checkBox.setChecked(false);
										
										
						     	           
										}else{
											
											checkBox.setChecked(true);
											
										
										}
										
								}
							});
							 	 
						return convertView;
	
		} 

	class ViewHolder
	{
		CheckBox checkBox ;
		ImageView icon ;
		TextView text ;
		TextView companyname;

	}
}
}

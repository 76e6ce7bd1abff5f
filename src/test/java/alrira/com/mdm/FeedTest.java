/*
 * Covers the feed (Jams), a post's comments and likers, the gallery, a photo at full size and the
 * camera upload, all as alice. menu() opens a side-menu row (3 is the feed, 13 the gallery), row()
 * builds a list row by data position after the header, and text() and icon() read what that row
 * shows. shoot() plays the camera: it writes a PNG to the file named by the capture intent and
 * returns RESULT_OK to the upload screen. Each action is checked both on the screen and in the
 * store's status_update, status_like, status_comment and photo tables.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** The social feed (Jams), its comments and likes, the gallery, a photo at full size and the photo upload. */
public class FeedTest extends AppTest {

	/** Logs in as Alice and opens a side-menu row from the home screen. */
	static HomeScreen menu(int row) {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// The item click goes straight to the ListView with no row view, using the row as both
		// position and id.
		menu.performItemClick(null, row, row);
		settle();
		return home;
	}

	static Jams feed() {
		return follow(menu(3), Jams.class);
	}

	/** The list's row view for a data position (the lists have a one-pixel header). */
	static View row(Activity screen, int position) {
		ListView lv = (ListView) screen.findViewById(android.R.id.list);
		// Adding the header count makes position 0 the first post instead of the header.
		return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Bitmap icon(View row) {
		android.graphics.drawable.Drawable d = ((android.widget.ImageView) row.findViewById(R.id.listicon)).getDrawable();
		// Null means the row shows no icon; otherwise the drawable is taken to be a
		// BitmapDrawable.
		return d == null ? null : ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
	}

	@Test
	public void feedShowsPostsAndTakesANewPostAndALike() throws Exception {
		Jams jams = feed();
		ListView lv = (ListView) jams.findViewById(android.R.id.list);
		// The first page shows 15 of the 17 sample posts; the other 2 come with the next page.
		assertEquals(15, lv.getAdapter().getCount() - 2);
		View first = row(jams, 0);
		assertEquals("Bob Brown", text(first, R.id.viewedname));
		assertEquals("Great keynote this morning on hospital software!", text(first, R.id.viewednameandstate));
		assertEquals("2", text(first, R.id.likedperson));
		assertEquals("2 Comments", text(first, R.id.likestrip));
		assertEquals("Like", text(first, R.id.like));

		// The row is rebuilt after the click, because the old view still shows the counts from
		// before the like.
		click(first.findViewById(R.id.like_layout));
		assertEquals(1, Store.count("SELECT COUNT(*) FROM status_like WHERE statusId = 1 AND personId = 1"));
		assertEquals("Unlike", text(row(jams, 0), R.id.like));
		assertEquals("3", text(row(jams, 0), R.id.likedperson));

		((EditText) jams.findViewById(R.id.status)).setText("Hello from the expo floor");
		click(jams.findViewById(R.id.update));
		assertEquals(1, Store.count("SELECT COUNT(*) FROM status_update WHERE personId = 1 AND status = 'Hello from the expo floor'"));
		// A new post goes to the top of the feed.
		assertEquals("Alice Adams", text(row(jams, 0), R.id.viewedname));
		assertEquals("Hello from the expo floor", text(row(jams, 0), R.id.viewednameandstate));
	}

	@Test
	public void feedLoadsTheNextPageAtTheEnd() {
		Jams jams = feed();
		ListView lv = (ListView) jams.findViewById(android.R.id.list);
		// Selecting the last position and laying the list out at a fixed size makes the end of the
		// list visible, which loads the next page.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		lv.layout(0, 0, 480, 800);
		settle();
		assertEquals(17, lv.getAdapter().getCount() - 2);
		// The second page covers indexes 16 to 30, which is 15 posts, the same size as the first
		// page.
		assertEquals(16, ((StaticData) jams.getApplicationContext()).getFirstIndex());
		assertEquals(30, ((StaticData) jams.getApplicationContext()).getLastIndex());
	}

	@Test
	public void feedRefusesAnEmptyPostAndUnlikes() throws Exception {
		// alice (person 1) already likes post 2, so its row starts out as Unlike.
		Store.update("INSERT INTO status_like VALUES (2, 1)");
		Jams jams = feed();
		click(jams.findViewById(R.id.update));
		assertEquals("Please enter status", ShadowToast.getTextOfLatestToast());
		// The empty post was not stored, so the sample's 17 posts remain.
		assertEquals(17, Store.count("SELECT COUNT(*) FROM status_update"));

		View second = row(jams, 1);
		assertEquals("Unlike", text(second, R.id.like));
		click(second.findViewById(R.id.like_layout));
		assertEquals(0, Store.count("SELECT COUNT(*) FROM status_like WHERE statusId = 2"));
		assertEquals("Like", text(row(jams, 1), R.id.like));
	}

	@Test
	public void commentsOnAPostArePostedAndMyOwnDeleted() throws Exception {
		Jams jams = feed();
		click(row(jams, 0).findViewById(R.id.comment_layout));
		NewComment comments = follow(jams, NewComment.class);
		ListView lv = (ListView) comments.findViewById(android.R.id.list);
		// The two comments match the "2 Comments" label on the post's row.
		assertEquals(2, lv.getAdapter().getCount() - 2);
		assertEquals("Agreed, very inspiring.", text(row(comments, 0), R.id.viewednameandstate));
		assertEquals("Carol Clark", text(row(comments, 0), R.id.viewedname));

		click(comments.findViewById(R.id.comment));
		assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.searchkey)).setText("See you at the booth");
		click(comments.findViewById(R.id.comment));
		AlertDialog posted = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Comment posted successfully", shadowOf(posted).getMessage().toString());
		posted.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Closing the alert reloads the comments, so the new one appears as the third row.
		settle();
		assertEquals(3, lv.getAdapter().getCount() - 2);
		View mine = row(comments, 2);
		assertEquals("See you at the booth", text(mine, R.id.viewednameandstate));
		// Only my own comment carries the delete icon on someone else's post.
		assertEquals(null, icon(row(comments, 0)));
		assertNotNull(icon(mine));

		click(mine.findViewById(R.id.listicon));
		// Item 0 of the icon's list dialog deletes the comment.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		// The comment just added was alice's only one, so none remain.
		assertEquals(0, Store.count("SELECT COUNT(*) FROM status_comment WHERE personId = 1"));
		assertEquals(2, lv.getAdapter().getCount() - 2);
	}

	@Test
	public void peopleWhoLikedAPostAreListedAndSearched() throws Exception {
		Jams jams = feed();
		click(row(jams, 0).findViewById(R.id.likedperson_layout));
		PersonsLiked liked = follow(jams, PersonsLiked.class);
		ListView lv = (ListView) liked.findViewById(android.R.id.list);
		assertEquals(2, lv.getAdapter().getCount() - 2);
		assertEquals("Carol Clark", text(row(liked, 0), R.id.viewedname));
		assertEquals("Frank Fisher", text(row(liked, 1), R.id.viewedname));

		Button search = (Button) liked.findViewById(R.id.search);
		click(search);
		((EditText) liked.findViewById(R.id.searchkey)).setText("frank");
		// The search "frank" finds "Frank Fisher", so the lowercase key still matches.
		click(search);
		assertEquals(1, lv.getAdapter().getCount() - 2);
		assertEquals("Frank Fisher", text(row(liked, 0), R.id.viewedname));
		// The second line of a liker's row shows that person's company.
		assertEquals("CarePoint", text(row(liked, 0), R.id.viewednameandstate));
	}

	@Test
	public void galleryShowsPhotosAndMyOwnPhotoIsDeleted() throws Exception {
		Jujamagallery gallery = follow(menu(13), Jujamagallery.class);
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());

		// Bob's photo (the newest) can't be deleted; Alice's can.
		grid.getAdapter().getView(0, null, grid).performClick();
		Gallerybigimage bobs = follow(gallery, Gallerybigimage.class);
		// The full-size screen keeps the address of the photo it shows in its static bigimageurl
		// field.
		assertEquals("http://images.example/files/gallery2.png", Gallerybigimage.bigimageurl);
		assertEquals(View.GONE, bobs.findViewById(R.id.deleteButton).getVisibility());

		grid.getAdapter().getView(1, null, grid).performClick();
		Gallerybigimage mine = follow(gallery, Gallerybigimage.class);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.deleteButton).getVisibility());
		click(mine.findViewById(R.id.deleteButton));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Only photo 1, alice's, is deleted; Bob's photo remains.
		assertEquals(0, Store.count("SELECT COUNT(*) FROM photo WHERE id = 1"));
		assertEquals(1, Store.count("SELECT COUNT(*) FROM photo"));
		Jujamagallery again = follow(mine, Jujamagallery.class);
		assertEquals(1, ((GridView) again.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void anEmptyGallerySaysSo() throws Exception {
		// With no photos stored, the gallery has nothing to list.
		Store.update("DELETE FROM photo");
		follow(menu(13), Jujamagallery.class);
		assertEquals("No results found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Takes a photo with the (stand-in) camera on the upload screen and lets the upload finish. */
	static void shoot(Uploadphoto upload) throws Exception {
		click(upload.findViewById(R.id.takePhoto));
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The capture intent names the output file in EXTRA_OUTPUT; its folder is created before
		// the test writes the image there.
		File shot = new File(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// A real 640×480 PNG is written so the upload has an image it can decode.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result is delivered against the same intent, so the screen receives it as the answer
		// to its own camera request.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
		settle();
	}

	@Test
	public void aCameraPhotoIsUploadedToTheGalleryAndTheFeed() throws Exception {
		Jujamagallery gallery = follow(menu(13), Jujamagallery.class);
		click(gallery.findViewById(R.id.uploadPhoto));
		Uploadphoto upload = follow(gallery, Uploadphoto.class);
		shoot(upload);

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Image uploaded successfully.", shadowOf(done).getMessage().toString());
		// alice had one photo, so the upload brings her to two; the new photo is stored with id
		// 100.
		assertEquals(2, Store.count("SELECT COUNT(*) FROM photo WHERE personId = 1"));
		String path = (String) Store.value("SELECT originalPath FROM photo WHERE id = 100");
		// The service serves the stored image back at its path.
		assertNotNull(BitmapFactory.decodeStream(new URL(path).openStream()));
		// The upload also adds a feed post that points to the new photo by imageId.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM status_update WHERE imageId = 100"));

		done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		Jujamagallery again = follow(upload, Jujamagallery.class);
		// The gallery now shows the two sample photos plus the new one.
		assertEquals(3, ((GridView) again.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void aPhotoPostedFromTheFeedOpensAtTheTopOfTheFeed() throws Exception {
		Jams jams = feed();
		click(jams.findViewById(R.id.imageUpload));
		Uploadphoto upload = follow(jams, Uploadphoto.class);
		shoot(upload);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		Jams again = follow(upload, Jams.class);
		View first = row(again, 0);
		assertEquals("Alice Adams", text(first, R.id.viewedname));
		assertEquals(View.VISIBLE, first.findViewById(R.id.thumbimageView).getVisibility());
		// A first index of 1 means the feed opened again on its first page, with the new photo
		// post on top.
		assertEquals(1, ((StaticData) again.getApplicationContext()).getFirstIndex());
	}
}

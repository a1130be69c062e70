package com.cynorio;

import static com.cynorio.Screens.*;

import android.widget.ListView;
import android.widget.TextView;

import com.cynorio.activity.AtMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not part of the test run: the host's part (the server stand-in, a mounted
 * external storage), then the launcher, and what it shows once the park list is in.
 * Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		device();
		AtMain main = open(AtMain.class);
		final ListView lv = (ListView) main.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		System.out.println("== 首页");
		System.out.println("用户: " + text(main, R.id.tv_nickname));
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_shortcut_text);
			System.out.println("停车场: " + row.getText());
		}
	}
}

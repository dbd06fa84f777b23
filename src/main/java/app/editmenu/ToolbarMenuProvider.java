/*
 * Contract for app components that fill a toolbar Menu using a MenuInflater and a Context.
 */
package app.editmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import app.service.Service;

public  interface ToolbarMenuProvider extends Service {

    void createMenu(Context context, MenuInflater menuInflater, Menu menu);
}

package com.example.dildar.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the app's fragments: mFragView holds the fragment's own view, which initAnnotation binds.
 */
public class ParentFragment extends Fragment {

    /**
     * This must be set before initAnnotation(Object) is called, since it is the root searched.
     */
    public View mFragView;

    public void initAnnotation(Object target) {
        initAnnotation(target, mFragView);
    }

    /**
     * Sets every public @view field of target to the view in root whose id name is the field's
     * name, and runs every public @onClick method on a click of the view whose id name is the
     * method's name.
     */
    public static void initAnnotation(final Object target, View root) {
        try {
            // getFields lists only public fields, inherited ones included, so a non-public field
            // marked @view is skipped.
            for (Field field : target.getClass().getFields()) {
                if (field.isAnnotationPresent(view.class)) {
                    // The field name must be an R.id name, else NoSuchFieldException. An id
                    // missing from root sets the field to null.
                    field.set(target, root.findViewById(R.id.class.getField(field.getName()).getInt(null)));
                }
            }
            for (final Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(onClick.class)) {
                    // A method whose id has no view in root fails here on the null that
                    // findViewById returns.
                    root.findViewById(R.id.class.getField(method.getName()).getInt(null)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                method.invoke(target);
                            } catch (InvocationTargetException e) {
                                // The method's own runtime exception is rethrown as is, so the
                                // click fails with it and not with the reflection wrapper.
                                if (e.getCause() instanceof RuntimeException) {
                                    throw (RuntimeException) e.getCause();
                                }
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // For NoSuchFieldException the message is the name that R.id lacks.
            throw new RuntimeException("No view to bind for " + e.getMessage(), e);
        }
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showToast(String text) {
        Toast.makeText(getLifecycleActivity(), text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Checks the generated data binding classes: a layout whose root is the named view, rebinding an
 * already bound root, and an included layout bound as its own binding.
 */
package com.cylevia.aijiati.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void layoutMapsItsViewsThroughDataBindingUtil() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        CommonFragmentLayoutBinding binding = CommonFragmentLayoutBinding.inflate(inflater);
        // The root view is flMainLayout itself, and binding that root again through
        // DataBindingUtil returns the same binding object.
        assertSame(binding.getRoot(), binding.flMainLayout);
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        // a tagged child of an included layout is found and bound as its own binding
        ActCreateCompanyBinding withInclude = ActCreateCompanyBinding.inflate(inflater);
        // The included layout's root is looked up through DataBindingUtil.getBinding and must give
        // back the nested binding held by the outer one.
        assertSame(withInclude.layoutCreateCompanySuccess,
                DataBindingUtil.getBinding(withInclude.layoutCreateCompanySuccess.getRoot()));
    }
}

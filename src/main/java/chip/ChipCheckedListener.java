package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import checkable.CheckableGroup;
import checkable.GroupCheckedListener;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public ChipCheckedListener(Chip chip)
    {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Group bookkeeping runs before the listener in i, and the group is notified only when
        // check or uncheck reports a change.
        if (chip.j != null)
        {
            CheckableGroup group = ((GroupCheckedListener) chip.j).group;
            boolean flag1;
            if (flag)
            {
                flag1 = group.check(chip);
            } else
            {
                flag1 = group.uncheck(chip, group.selectionRequired);
            }
            if (flag1)
            {
                group.notifyCheckedChanged();
            }
        }
        if (chip.i != null)
        {
            chip.i.onCheckedChanged(compoundbutton, flag);
        }
    }

    public final Chip chip;
}

package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import com.google.android.material.internal.MaterialCheckable;

import compat.HiddenMembers;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public ChipCheckedListener(Chip chip)
    {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Group bookkeeping runs before the chip's own listener: the group's listener checks or
        // unchecks the chip and notifies the group only when that reports a change.
        MaterialCheckable.OnCheckedChangeListener group = (MaterialCheckable.OnCheckedChangeListener) HiddenMembers.get(chip, "onCheckedChangeListenerInternal");
        if (group != null)
        {
            group.onCheckedChanged(chip, flag);
        }
        CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) HiddenMembers.get(chip, "onCheckedChangeListener");
        if (listener != null)
        {
            listener.onCheckedChanged(compoundbutton, flag);
        }
    }

    public final Chip chip;
}

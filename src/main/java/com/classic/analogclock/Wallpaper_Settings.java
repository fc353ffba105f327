/*
 * Settings screen for the analog clock wallpaper. It runs full-screen with no title bar and ties
 * each control to a value stored through ClockPreferences. onCreate reads each stored value to set
 * the starting position of the seek bars, the color swatches and the switches, then attaches
 * listeners that write changes back. Seek bars save only when a drag ends. Switches decide their
 * new state from the stored int (0 off, anything else on) and store the opposite. Some text items
 * open other screens, and onResume sometimes shows a rating prompt.
 */
package com.classic.analogclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Keeps no setting values in fields. Every listener reads or writes ClockPreferences directly, so
 * the stored preferences, not the widgets, decide what each control shows.
 */
public class Wallpaper_Settings extends Activity
{
    /**
     * Assigned to this in onCreate and used later by the listeners and the rating dialog. onResume
     * always runs after onCreate, so it is set by the time any of them use it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Requesting one after the
        // content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before every findViewById below, which would otherwise find no views and
        // return null.
        setContentView(R.layout.activity_setting);
        context = this;

        SeekBar Seek_Clock_Size = findViewById(R.id.Seek_Clock_Size);
        // The max is set before the progress because SeekBar clamps progress to the current max,
        // which defaults to 100. For example, a stored size of 150 set first would show as 100.
        Seek_Clock_Size.setMax(ClockPreferences.getMaxClockSize(context));
        Seek_Clock_Size.setProgress(ClockPreferences.getClockSize(context));
        Seek_Clock_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest thumb position between callbacks. It starts at the stored value, so
            // a touch that ends without movement writes the same value back.
            int progress = Seek_Clock_Size.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Updates on every change, including programmatic ones. Nothing is stored until
                // the drag ends.
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the size first, then sets the size-change flag to 0. Both writes happen
                // once per drag, not for each step of the thumb.
                ClockPreferences.setClockSize(context, progress);
                ClockPreferences.setSizeChangeFlag(context, 0);
            }
        });
        // The label and the swatch below open the same picker for the main clock color.
        TextView Txt_Clock_Color = findViewById(R.id.Txt_Clock_Color);
        Txt_Clock_Color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker starts from the stored color, not from the swatch's current
                // background.
                int cur_color = ClockPreferences.getClockColor(context);
                // onCancel only shows a cancel toast. onOk repaints the swatch and stores the
                // chosen color.
                final yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(Wallpaper_Settings.this, cur_color, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                        Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
                    }

                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        // The swatch is looked up by id again because the local Selected_Color
                        // variable is declared later in this method and is out of reach here.
                        findViewById(R.id.Selected_Color).setBackgroundColor(color);
                        ClockPreferences.setClockColor(context, color);
                    }
                });
                dialog.show();
            }
        });
        View Selected_Color = findViewById(R.id.Selected_Color);
        // Shows the stored main color at startup. Clicking the swatch behaves exactly like
        // clicking the label above.
        Selected_Color.setBackgroundColor(ClockPreferences.getClockColor(context));
        Selected_Color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int cur_color = ClockPreferences.getClockColor(context);
                final yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(Wallpaper_Settings.this, cur_color, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                        Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
                    }

                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        findViewById(R.id.Selected_Color).setBackgroundColor(color);
                        ClockPreferences.setClockColor(context, color);
                    }
                });
                dialog.show();
            }
        });
        // Same pattern for the second color: it reads and writes
        // getSecondClockColor/setSecondClockColor and repaints Selected_Color1.
        TextView Txt_Clock_Color1 = findViewById(R.id.Txt_Clock_Color1);
        Txt_Clock_Color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int cur_color = ClockPreferences.getSecondClockColor(context);
                final yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(Wallpaper_Settings.this, cur_color, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                        Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
                    }

                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        findViewById(R.id.Selected_Color1).setBackgroundColor(color);
                        ClockPreferences.setSecondClockColor(context, color);
                    }
                });
                dialog.show();
            }
        });
        View Selected_Color1 = findViewById(R.id.Selected_Color1);
        // Starts from the stored second color. Clicking it opens the same picker as
        // Txt_Clock_Color1.
        Selected_Color1.setBackgroundColor(ClockPreferences.getSecondClockColor(context));
        Selected_Color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int cur_color = ClockPreferences.getSecondClockColor(context);
                final yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(Wallpaper_Settings.this, cur_color, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                        Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
                    }

                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        findViewById(R.id.Selected_Color1).setBackgroundColor(color);
                        ClockPreferences.setSecondClockColor(context, color);
                    }
                });
                dialog.show();
            }
        });

        TextView Txt_Clock_Selection = findViewById(R.id.Txt_Clock_Selection);
        Txt_Clock_Selection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the clock selection screen. Its result is not read back here, and this
                // screen does not reload values on return.
                startActivity(new Intent(Wallpaper_Settings.this, Clock_Select.class));
            }
        });
        TextView Txt_Clock_Dial_Back = findViewById(R.id.Txt_Clock_Dial_Back);
        Txt_Clock_Dial_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the dial background and center selection screen in the same
                // fire-and-forget way.
                startActivity(new Intent(Wallpaper_Settings.this, Dial_Back_center_Select.class));
            }
        });


        final SwitchButton gradientSwitch = findViewById(R.id.Switch_Gradiant_Style);
        // Any nonzero stored value shows as checked. Only 0 shows as unchecked.
        if (ClockPreferences.getGradientStyle(context) == 0) {
            gradientSwitch.setChecked(false);
        } else {
            gradientSwitch.setChecked(true);
        }
        // onToggle carries no new state, so the handler reads the stored value and stores its
        // opposite. It also sets the switch's checked state itself so the widget matches what was
        // stored.
        gradientSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getGradientStyle(context) == 0) {
                    gradientSwitch.setChecked(true);
                    // turning the gradient style on switches the neon effect off
                    ClockPreferences.setNeon(context, 0);
                    ((SwitchButton) findViewById(R.id.Switch_Neon)).setChecked(false);
                    // Stored after neon is cleared, so when the toggle finishes neon is 0 and
                    // gradient style is 1.
                    ClockPreferences.setGradientStyle(context, 1);
                } else {
                    gradientSwitch.setChecked(false);
                    // Turning gradient off leaves neon as it is. The clearing only happens when
                    // the style is turned on.
                    ClockPreferences.setGradientStyle(context, 0);
                }
            }
        });

        // Same two-state pattern as the gradient switch, including clearing neon when turned on.
        final SwitchButton animationSwitch = findViewById(R.id.Switch_Clock_Animation);
        if (ClockPreferences.getClockAnimation(context) == 0) {
            animationSwitch.setChecked(false);
        } else {
            animationSwitch.setChecked(true);
        }
        animationSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getClockAnimation(context) == 0) {
                    animationSwitch.setChecked(true);
                    // turning the animation on switches the neon effect off
                    ClockPreferences.setNeon(context, 0);
                    ((SwitchButton) findViewById(R.id.Switch_Neon)).setChecked(false);
                    // Written after neon is cleared, matching the order used by the gradient
                    // switch.
                    ClockPreferences.setClockAnimation(context, 1);
                } else {
                    animationSwitch.setChecked(false);
                    ClockPreferences.setClockAnimation(context, 0);
                }
            }
        });

        // Plain on/off pattern with no side effects on other settings. The same holds for the time
        // format, battery, day-of-week, date, stroke, shadow and back-shadow switches below.
        final SwitchButton digitalSwitch = findViewById(R.id.Switch_Digi);
        if (ClockPreferences.getDigitalClock(context) == 0) {
            digitalSwitch.setChecked(false);
        } else
            digitalSwitch.setChecked(true);

        digitalSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getDigitalClock(context) == 0) {
                    digitalSwitch.setChecked(true);
                    ClockPreferences.setDigitalClock(context, 1);

                } else {
                    digitalSwitch.setChecked(false);
                    ClockPreferences.setDigitalClock(context, 0);
                }
            }
        });
        // Stores 1 when checked and 0 when unchecked, the same encoding as every other switch
        // here.
        final SwitchButton timeFormatSwitch = findViewById(R.id.Switch_Time_Formate);
        if (ClockPreferences.getTimeFormat(context) == 0) {
            timeFormatSwitch.setChecked(false);
        } else
            timeFormatSwitch.setChecked(true);
        timeFormatSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getTimeFormat(context) == 0) {
                    timeFormatSwitch.setChecked(true);
                    ClockPreferences.setTimeFormat(context, 1);

                } else {
                    timeFormatSwitch.setChecked(false);
                    ClockPreferences.setTimeFormat(context, 0);
                }
            }
        });
        // A stored value other than 0 or 1 shows as checked, and the next toggle then writes 0.
        final SwitchButton batterySwitch = findViewById(R.id.Switch_Battery);
        if (ClockPreferences.getBatteryShown(context) == 0) {
            batterySwitch.setChecked(false);
        } else
            batterySwitch.setChecked(true);
        batterySwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getBatteryShown(context) == 0) {
                    batterySwitch.setChecked(true);
                    ClockPreferences.setBatteryShown(context, 1);

                } else {
                    batterySwitch.setChecked(false);
                    ClockPreferences.setBatteryShown(context, 0);
                }
            }
        });
        final SwitchButton dayOfWeekSwitch = findViewById(R.id.Switch_Day_Of_Week);
        if (ClockPreferences.getDayOfWeekShown(context) == 0) {
            dayOfWeekSwitch.setChecked(false);
        } else
            dayOfWeekSwitch.setChecked(true);
        dayOfWeekSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getDayOfWeekShown(context) == 0) {
                    dayOfWeekSwitch.setChecked(true);
                    ClockPreferences.setDayOfWeekShown(context, 1);

                } else {
                    dayOfWeekSwitch.setChecked(false);
                    ClockPreferences.setDayOfWeekShown(context, 0);
                }
            }
        });

        // The id Switch_Date_Show_Or_No is used as it stands and must match the layout.
        final SwitchButton dateSwitch = findViewById(R.id.Switch_Date_Show_Or_No);
        if (ClockPreferences.getDateShown(context) == 0) {
            dateSwitch.setChecked(false);
        } else
            dateSwitch.setChecked(true);
        dateSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getDateShown(context) == 0) {
                    dateSwitch.setChecked(true);
                    ClockPreferences.setDateShown(context, 1);

                } else {
                    dateSwitch.setChecked(false);
                    ClockPreferences.setDateShown(context, 0);
                }
            }
        });
        TextView Txt_Font = findViewById(R.id.Txt_Font);
        Txt_Font.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Wallpaper_Settings.this, Clock_Font.class));
            }
        });
        // Stroke style has no link to gradient, animation or neon. Toggling it changes only its
        // own preference.
        final SwitchButton strokeSwitch = findViewById(R.id.Switch_Style_Stroke);
        if (ClockPreferences.getStrokeStyle(context) == 0) {
            strokeSwitch.setChecked(false);
        } else
            strokeSwitch.setChecked(true);
        strokeSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getStrokeStyle(context) == 0) {
                    strokeSwitch.setChecked(true);
                    ClockPreferences.setStrokeStyle(context, 1);

                } else {
                    strokeSwitch.setChecked(false);
                    ClockPreferences.setStrokeStyle(context, 0);
                }
            }
        });

        // This switch only writes its own preference. The gradient and animation switches above
        // also write 0 to it and show it off when they are turned on.
        final SwitchButton neonSwitch = findViewById(R.id.Switch_Neon);
        // The stored neon value may have been reset by the gradient or animation switch. Reading
        // it here keeps the initial state correct on each creation.
        if (ClockPreferences.getNeon(context) == 0) {
            neonSwitch.setChecked(false);
        } else
            neonSwitch.setChecked(true);
        neonSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getNeon(context) == 0) {
                    neonSwitch.setChecked(true);
                    ClockPreferences.setNeon(context, 1);

                } else {
                    neonSwitch.setChecked(false);
                    ClockPreferences.setNeon(context, 0);
                }
            }
        });

        SeekBar Seek_Neon_Speed = findViewById(R.id.Seek_Neon_Speed);
        // Fixed range 0..900, and the chosen value is stored unscaled. The max is set before the
        // progress so a stored value above 100 is not clamped.
        Seek_Neon_Speed.setMax(900);
        Seek_Neon_Speed.setProgress(ClockPreferences.getNeonSpeed(context));
        Seek_Neon_Speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Same deferred-save pattern as the clock size bar. It starts from the stored speed.
            int progress = Seek_Neon_Speed.getProgress();

            public void onProgressChanged(SeekBar seek, int progres, boolean fromTouch) {
                progress = progres;
            }

            public void onStartTrackingTouch(SeekBar seek) {

            }

            public void onStopTrackingTouch(SeekBar seek) {
                // Only the speed is written here. No flag is reset, unlike the clock size bar.
                ClockPreferences.setNeonSpeed(context, progress);
            }
        });

        // The clock shadow and back shadow color switches are independent of each other and of the
        // neon group.
        final SwitchButton clockShadowSwitch = findViewById(R.id.Switch_Clock_Shadow);
        if (ClockPreferences.getClockShadow(context) == 0) {
            clockShadowSwitch.setChecked(false);
        } else
            clockShadowSwitch.setChecked(true);
        clockShadowSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getClockShadow(context) == 0) {
                    clockShadowSwitch.setChecked(true);
                    ClockPreferences.setClockShadow(context, 1);

                } else {
                    clockShadowSwitch.setChecked(false);
                    ClockPreferences.setClockShadow(context, 0);
                }
            }
        });

        final SwitchButton backShadowColorSwitch = findViewById(R.id.Switch_Back_Shadow_Color);
        if (ClockPreferences.getBackShadowColor(context) == 0) {
            backShadowColorSwitch.setChecked(false);
        } else
            backShadowColorSwitch.setChecked(true);
        backShadowColorSwitch.setOnCheckedChangeListener(new SwitchButton.OnToggleListener() {
            public void onToggle() {
                if (ClockPreferences.getBackShadowColor(context) == 0) {
                    backShadowColorSwitch.setChecked(true);
                    ClockPreferences.setBackShadowColor(context, 1);

                } else {
                    backShadowColorSwitch.setChecked(false);
                    ClockPreferences.setBackShadowColor(context, 0);
                }
            }
        });

        SeekBar Seek_Back_Color_Oppacity = findViewById(R.id.Seek_Back_Color_Oppacity);
        // Range 0..150. A stored opacity above 150 would be clamped to 150 on display, and written
        // back as 150 after the next drag.
        Seek_Back_Color_Oppacity.setMax(150);
        Seek_Back_Color_Oppacity.setProgress(ClockPreferences.getBackColorOpacity(context));
        Seek_Back_Color_Oppacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = Seek_Back_Color_Oppacity.getProgress();

            public void onProgressChanged(SeekBar seek, int progres, boolean fromTouch) {
                progress = progres;
            }

            public void onStartTrackingTouch(SeekBar seek) {

            }

            public void onStopTrackingTouch(SeekBar seek) {
                ClockPreferences.setBackColorOpacity(context, progress);
            }
        });
        SeekBar Seek_Horizontal_Space = findViewById(R.id.Seek_Horizontal_Space);
        // Integer math: a 1080-pixel width gives (1080/4)*2 = 540, and 1083 also gives 270*2 = 540
        // because the division truncates.
        Seek_Horizontal_Space.setMax((ClockPreferences.getScreenWidth(context) / 4) * 2);
        // The stored float is truncated for display, so 12.7 shows as 12.
        Seek_Horizontal_Space.setProgress((int) ClockPreferences.getHorizontalSpace(context));
        Seek_Horizontal_Space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the truncated value. A drag that ends without movement writes that whole
            // number back, dropping any fraction.
            int progress = Seek_Horizontal_Space.getProgress();

            public void onProgressChanged(SeekBar seek, int progres, boolean fromTouch) {
                progress = progres;
            }

            public void onStartTrackingTouch(SeekBar seek) {

            }

            public void onStopTrackingTouch(SeekBar seek) {

                // Always stores a whole number as a float, because progress is an int.
                ClockPreferences.setHorizontalSpace(context, (float) progress);
            }
        });
        SeekBar Seek_Vertical_Space = findViewById(R.id.Seek_Vertical_Space);
        // The division is done in double and then truncated. For example, a 1920 height gives
        // 1920/3.2*2 = 1200, and 2340 gives 1462.5, which becomes 1462.
        Seek_Vertical_Space.setMax((int) (ClockPreferences.getScreenHeight(context) / 3.2 * 2));
        Seek_Vertical_Space.setProgress((int) ClockPreferences.getVerticalSpace(context));
        Seek_Vertical_Space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = Seek_Vertical_Space.getProgress();

            public void onProgressChanged(SeekBar seek, int progres, boolean fromTouch) {
                progress = progres;
            }

            public void onStartTrackingTouch(SeekBar seek) {

            }

            public void onStopTrackingTouch(SeekBar seek) {

                // Like the horizontal bar, only whole-number offsets are ever stored.
                ClockPreferences.setVerticalSpace(context, (float) progress);
            }


        });
        TextView Txt_PP = findViewById(R.id.Txt_PP);
        Txt_PP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the application context rather than this activity to build the intent. The
                // target is still an activity in this app.
                Intent ppintent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(ppintent);
            }
        });

    }

    /**
     * Runs on every resume, including the first one after onCreate and each return from the
     * selection, font or privacy screens, so the rating prompt can appear after any of them.
     */
    @Override
    protected void onResume() {

        Random r = new Random();

        // ask for a rating on about one resume in twenty
        if (r.nextInt(20) + 1 == 10) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Uses the app name string resource as the title.
            builder.setTitle("" + context.getString(R.string.app_name));
            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // one of the three buttons must be pressed.
            builder.setMessage("Please Rate Our Application").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @SuppressLint("InlinedApi")
                public void onClick(DialogInterface dialog, int id) {
                    // The market: scheme is handled by an installed store app, if there is one.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goToPlay = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in its own task. The InlinedApi suppression covers
                    // NEW_DOCUMENT being a newer constant.
                    goToPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToPlay);
                    } catch (ActivityNotFoundException e) {
                        // Fallback when no app handles the market: URI. The same package page is
                        // opened as a web address instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                }
            })
                    .setNeutralButton("Remind Me Later", new DialogInterface.OnClickListener() {
                        @SuppressLint("InlinedApi")
                        public void onClick(DialogInterface dialog, int which) {
                            // Only closes the dialog. Nothing is recorded, so the prompt can
                            // return on a later resume.
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Same as Remind Me Later: declining is not remembered.
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }


        // Called after the dialog code. Activity requires super.onResume to run on every path, and
        // here it always does.
        super.onResume();
    }
}

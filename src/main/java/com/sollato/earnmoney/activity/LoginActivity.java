/*
 * Signs the user in with Google or Facebook, sends the resulting profile to the server, and on
 * success stores the user locally and starts HomeActivity as a fresh task. Each button sets
 * loginMode (2 for Google, 1 for Facebook) before starting its flow. onActivityResult and
 * onRequestPermissionsResult use that mode to route results or restart the same flow. Both
 * providers end in uploadProfile, after recording the provider in PrefManager. loginMode is saved
 * and restored with the instance state so routing survives recreation.
 */
package com.sollato.earnmoney.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.FacebookInfo;
import com.sollato.earnmoney.vo.NotificationVo;
import com.sollato.earnmoney.vo.UpdateProfileDownloadVo;
import com.sollato.earnmoney.vo.UpdateProfileUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = LoginActivity.class.getSimpleName();

	private Activity activity;

	@BindView(R.id.rlGPlusLogin)
    RelativeLayout tvGPlusLogin;

	@BindView(R.id.rlFBLogin)
    RelativeLayout tvFBLogin;

    @SuppressWarnings("unused")

	@BindView(R.id.svMain)
    ScrollView rlMain;
    @BindView(R.id.tvLoginInstruction)
    TextView tvLoginInstruction;

    /**
     * Created anew for each Facebook attempt in signInWithFacebook; it stays null until then,
     * which onActivityResult checks before forwarding.
     */
    private CallbackManager callbackManager;
	private FacebookInfo facebookInfo;
	private GoogleSignInClient googleSignInClient;
	/**
	 * Push payload from the launch intent, handed unchanged to HomeActivity after login.
	 */
	private NotificationVo notification;
	/**
	 * 0 until a button is tapped, then 1 for Facebook or 2 for Google; restored in
	 * onRestoreInstanceState.
	 */
	private int loginMode;
	private SollaToDatabase database;

	private String loginModeKey = "LOGIN_WITH";

	//Handle connect to Google.
	@OnClick(R.id.rlGPlusLogin)
    public void signInGPlus() {
		// The mode is recorded before the device-ID check, so a later permission or settings
		// callback retries this provider even if nothing starts now.
		loginMode = 2;
        // Proceeds only if a device ID is known, either saved in preferences or readable now; when
        // both are empty, the tap does nothing.
        if(!PrefManager.getString("PREF_APP_DEVICE_ID", "").isEmpty() ||
                !AppUtils.getDeviceId(this).isEmpty()) {
            signInWithGoogle();
        }
	}

	/**
	 * getResult throws ApiException when sign-in did not succeed; that path only prints the stack
	 * trace, so no message reaches the user.
	 */
	private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);

			if (account != null) {
				UpdateProfileUploadVo updateProfileUploadVo = new UpdateProfileUploadVo();
				updateProfileUploadVo.firstName = account.getGivenName();
				updateProfileUploadVo.lastName = account.getFamilyName();
				// A missing photo becomes an empty string rather than null.
				updateProfileUploadVo.profilePicUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
				updateProfileUploadVo.email = account.getEmail();
				updateProfileUploadVo.mobileNo = "";
				// Records Google as 2; the Facebook path stores 1 under the same key.
				PrefManager.setInt("PREF_LOGIN_WITH_FB_OR_G_PLUS",2);
				uploadProfile(updateProfileUploadVo);
			} else {
				LogHelper.logDebug(TAG, "========handleGPlusSignInResult: Fail" + completedTask.getException());
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Common end of both sign-in flows: it fills in the device ID, checks connectivity, and posts
	 * the profile. The callback captures the upload object and later copies its fields into the
	 * saved UserVo.
	 */
	private void uploadProfile(UpdateProfileUploadVo updateProfileUploadVo) {
		updateProfileUploadVo.deviceId = AppUtils.getDeviceId(this);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.firstName:" + updateProfileUploadVo.firstName);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.lastName:" + updateProfileUploadVo.lastName);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.profilePicUrl:" + updateProfileUploadVo.profilePicUrl);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.email:" + updateProfileUploadVo.email);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.mobileNo:" + updateProfileUploadVo.mobileNo);
		LogHelper.logDebug(TAG, "=====updateProfileUploadVo.deviceId:" + updateProfileUploadVo.deviceId);


		//Check if internet is available or not.
		if (!AppUtils.isNetworkAvailable(this)) {
            showMessageDialog(
                    getString(R.string.app_name),
                    getString(R.string.err_no_internet),
                    3);

            return;
        }

		showProgress();

		Retrofit retrofit = RetrofitClient.getRetrofit();
		ApiInterface apiInterface = retrofit.create(ApiInterface.class);

		Call<UpdateProfileDownloadVo> call = apiInterface.updateProfile("YOUR_API_KEY","application/x-www-form-urlencoded",updateProfileUploadVo);
		call.enqueue(new Callback<UpdateProfileDownloadVo>() {
			@Override
			public void onFailure(Call<UpdateProfileDownloadVo> call, Throwable t) {
				hideProgress();

				String message;
				if (t != null && t.getMessage() != null) {
					message = t.getMessage();
				} else {
					message = getString(R.string.general_error);
				}

				showMessageDialog(
						getResources().getString(R.string.app_name),
						message,
						3);
			}

			@Override
			public void onResponse(Call<UpdateProfileDownloadVo> call, Response<UpdateProfileDownloadVo> response) {
				hideProgress();

				if (response.isSuccessful()) {
					UpdateProfileDownloadVo updateProfileDownloadVo = response.body();
					// Status 1 is the only success case; any other status shows the server's
					// message and leaves the user on this screen.
					if (updateProfileDownloadVo.getStatus() == 1) {
						UserVo userVo = new UserVo();
						userVo.setFirstName(updateProfileUploadVo.firstName);
						userVo.setLastName(updateProfileUploadVo.lastName);
						userVo.setProfilePicUrl(updateProfileUploadVo.profilePicUrl);
						userVo.setEmail(updateProfileUploadVo.email);
						userVo.setMobileNo(updateProfileUploadVo.mobileNo);
						// Only the referral code comes from the server reply. Every other field
						// comes from the locally built profile, and the Paytm email starts empty.
						userVo.setReferralCode(updateProfileDownloadVo.referralCode);
                        userVo.setPaytmEmail("");
						saveUser(userVo);

						Intent in = new Intent(LoginActivity.this, HomeActivity.class);
						in.putExtra("PUSH_NOTIFICATION_PAYLOAD", notification);
						// NEW_TASK together with CLEAR_TASK removes this activity and everything
						// beneath it, so Back from HomeActivity does not return to login.
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(in);
						finish();
					} else {
						showMessageDialog(
								getResources().getString(R.string.app_name),
								updateProfileDownloadVo.getMessage(),
								3);
					}
				} else {
					try {
						showMessageDialog(
								getResources().getString(R.string.app_name),
								response.errorBody().string(),
								3);
					} catch (Exception ex) {
						LogHelper.logException(ex);
					}
				}
			}
		});
	}

	/**
	 * Inserts the user, then reads the row back by the returned ID, so the cached user carries
	 * what the database assigned rather than the unsaved object.
	 */
	private void saveUser(UserVo userVo) {
		long iUserId = database.userDao().insert(userVo);

		getRewardPoint().setUser(database.userDao().findById(iUserId));
	}


	@SuppressLint("RestrictedApi")
	private void initGoogleSignIn() {
		// Requests email and basic profile so the account supplies the given name, family name,
		// email and photo URL that handleGoogleSignInResult uploads.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestProfile()
				.build();

		googleSignInClient = GoogleSignIn.getClient(this, gso);
	}

	private void signInWithGoogle() {
		//Check if internet is available or not.
		if (!AppUtils.isNetworkAvailable(this)) {
			showMessageDialog(
					getString(R.string.app_name),
					getString(R.string.err_no_internet),
					3);

			return;
		}

		Intent signInIntent = googleSignInClient.getSignInIntent();
		// 9001 has to match the request-code check in onActivityResult.
		startActivityForResult(signInIntent, 9001);
	}

	private void signInWithFacebook() {
		//Check if internet is available or not.
		if (!AppUtils.isNetworkAvailable(this)) {
			showMessageDialog(
					getString(R.string.app_name),
					getString(R.string.err_no_internet),
					3);

			return;
		}

		final LoginManager loginManager = LoginManager.getInstance();
		// A new CallbackManager is registered with the shared LoginManager on each attempt;
		// onActivityResult forwards results to it while loginMode is 1.
		callbackManager = CallbackManager.Factory.create();
		loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				LogHelper.logDebug(TAG, "=========AccessToken received");
				final AccessToken accessToken = loginResult.getAccessToken();

				// After login, a Graph "me" request fetches id, name, email and gender (parameters
				// set below) before anything is uploaded.
				GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								facebookInfo = FacebookInfo.extractInfo(response.getJSONObject(), accessToken);

								// If the Graph reply cannot be turned into FacebookInfo, nothing
								// is uploaded and no message is shown.
								if (facebookInfo != null) {
									double density = AppUtils.getDisplayDensity(LoginActivity.this);
									// The picture size scales with screen density; for example,
									// density 2.0 gives a width and height of 1280.
									String profilePicUrl = "http://graph.facebook.com/" +
											facebookInfo.getFacebookId() + "/picture?width=" +
											((int) (density * 640)) + "&height=" + ((int) (density * 640));

									//Parse FB info to user profile
									String firstName = "";
									String lastName = "";
									// Splits on single spaces. One word gives only a first name,
									// and two or more take the first and last words, dropping any
									// middle ones; for example, "Ana Luisa Costa" gives Ana and
									// Costa.
									String[] names = facebookInfo.getName().split(" ");
									if (names.length == 1) {
										firstName = names[0];
									} else if (names.length > 1) {
										firstName = names[0];
										lastName = names[names.length - 1];
									}

									//Upload profile to server
									UpdateProfileUploadVo updateProfileUploadVo = new UpdateProfileUploadVo();
									updateProfileUploadVo.firstName = firstName;
									updateProfileUploadVo.lastName = lastName;
									updateProfileUploadVo.profilePicUrl = profilePicUrl;
									updateProfileUploadVo.email = facebookInfo.getEmail();
									updateProfileUploadVo.mobileNo = "";
									PrefManager.setInt("PREF_LOGIN_WITH_FB_OR_G_PLUS",1);
									uploadProfile(updateProfileUploadVo);
								}

							}
						});

				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,email,gender");

				graphRequest.setParameters(parameters);
				graphRequest.executeAsync();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException e) {
                LogHelper.logDebug(TAG, "=====Facebook Exception=====" + e.toString());

                // Only this exact message text triggers a logout of the current Facebook session;
                // other errors are just logged.
                if(e.toString().equals("User logged in as different Facebook user.")) {
                    loginManager.logOut();

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
			}
		});

		// Opens the Facebook login UI; its result comes back through onActivityResult to
		// callbackManager.
		loginManager.logInWithReadPermissions(this, Arrays.asList("user_birthday", "public_profile", "email"));
	}

	@Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogHelper.logDebug(TAG, "========onConnectionFailed:" + connectionResult);
    }

	@OnClick(R.id.rlFBLogin)
    public void connectToFacebook() {
        loginMode = 1;
        if(!PrefManager.getString("PREF_APP_DEVICE_ID", "").isEmpty() ||
                !AppUtils.getDeviceId(this).isEmpty()) {
            signInWithFacebook();
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogHelper.logDebug(TAG, "======onActivityResult=====" + requestCode + " " + resultCode );
        // 7: back from the app settings screen opened by the permission snackbar
        if(requestCode == 7) {
            // Retries the provider chosen before leaving, through the same entry point that
            // re-checks the device ID.
            if(loginMode == 1) {
                connectToFacebook();
            } else if(loginMode == 2) {
                signInGPlus();
            }
        } else {
            // In mode 1, every result except code 7 goes to Facebook, whatever its request code.
            // Google results need both code 9001 and mode 2.
            if (loginMode == 1 && callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 9001 && loginMode == 2) {
                // The Task returned from this call is always completed, no need to attach a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
            }
        }
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        LogHelper.logDebug(TAG, "======onCreate=====" + savedInstanceState );
        setContentView(R.layout.activity_login);
		this.activity=this;

		ButterKnife.bind(this);
		database=SollaToDatabase.getInstance(this);

		// Null when the intent has no such extra; it is forwarded as is either way.
		notification = getIntent().getParcelableExtra("PUSH_NOTIFICATION_PAYLOAD");
        // Html.fromHtml renders the markup in the instruction string resource.
        tvLoginInstruction.setText(Html.fromHtml(getString(R.string.strLoginInstruction)));
		// Has to run before any tap, since signInWithGoogle uses googleSignInClient.
		initGoogleSignIn();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles request code 1. When granted, it re-enters the last chosen flow. When denied but
        // a rationale can still be shown, it shows a toast. When denied with no rationale allowed,
        // a Snackbar action opens this app's settings with code 7, and onActivityResult retries on
        // return.
        switch (requestCode) {
            case 1:
                // An empty result array, as after an interrupted request, is ignored.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //Granted
                        if (loginMode == 1) {
                            connectToFacebook();
                        } else if (loginMode == 2) {
                            signInGPlus();
                        }
                    } else {
                        boolean bRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
                        if (bRationale) {
                            Toast.makeText(this, R.string.permissionDenied, Toast.LENGTH_SHORT).show();
                        } else {
                            Snackbar snackbar = Snackbar.make(rlMain, getResources().getString(R.string.message_no_phone_state_permission_snackbar), Snackbar.LENGTH_LONG);
                            snackbar.setAction(getResources().getString(R.string.setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 7);
                                }
                            });
                            snackbar.show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the provider choice so results that arrive after recreation are routed
            // correctly; a missing key gives 0.
            loginMode = savedInstanceState.getInt(loginModeKey);
        }
        LogHelper.logDebug(TAG, "======onRestoreInstanceState=====" + loginMode );
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt(loginModeKey, loginMode);
        LogHelper.logDebug(TAG, "======onSaveInstanceState=====");
    }
}

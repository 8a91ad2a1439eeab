/*
 * Builds the invite screen. It asks the server whether the logged-in user already has an invite
 * code, then either shows that code or shows an input field and button for entering one.
 * Submitting a code sends it with a fixed "200" coin amount. When the reply has status "1", the
 * fragment adds 200 to the coin count shown in the host activity and to Constants.POINT. Both
 * server calls go through one InviteService and take the user id from the LoginResponse singleton,
 * which must already hold a record.
 */
package net.lormedor.magiccash.invite.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.invite.entity.InviteCodeResponse;
import net.lormedor.magiccash.invite.service.InviteService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.utils.Constants;

public class InviteFragment extends Fragment {


    private TextView tvCoin;
    private TextView tvInviteCode;
    private EditText edtCheckInviteCode;
    private Button btnUpdateInviteCode;
    private InviteService inviteService = new InviteService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        btnUpdateInviteCode = (Button) view.findViewById(R.id.invite_btn_update_code);
        edtCheckInviteCode = (EditText) view.findViewById(R.id.invite_edt_invite_code);
        tvInviteCode = (TextView) view.findViewById(R.id.invite_tv);
        // The coin view belongs to the activity, not to this fragment's layout, so the fragment
        // must be attached to an activity that contains it.
        tvCoin = (TextView) getActivity().findViewById(R.id.main_coin_number);
        // Read once here, and parseInt throws NumberFormatException if the text is not an integer.
        // Later rewards add to this snapshot, so 150 shown becomes 350.
        final int coin = Integer.parseInt(tvCoin.getText().toString());

        inviteService.checkInviteCode(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<InviteCodeResponse>() {
            @Override
            protected void onFinishWithSuccess(InviteCodeResponse result) {
                // A code of "0" from the server takes the entry branch; any other value is shown
                // as the user's existing code.
                if (result.getRecord().getInviteCode().equals("0")){
                    btnUpdateInviteCode.setVisibility(View.VISIBLE);
                    edtCheckInviteCode.setVisibility(View.VISIBLE);
                }else {
                    tvInviteCode.setVisibility(View.VISIBLE);
                    tvInviteCode.setText(result.getRecord().getInviteCode());
                }
            }
        });

        btnUpdateInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtCheckInviteCode.getText().toString().trim())){
                    edtCheckInviteCode.setError(getActivity().getResources().getString(R.string.check_invite_code));
                }else if(LoginResponse.getInstance().getRecord().getUniqueCode().equals(edtCheckInviteCode.getText().toString().trim())){
                    edtCheckInviteCode.setError(getActivity().getResources().getString(R.string.check_invite_code_1));
                }else {
                    // Both checks passed: the trimmed code, the user id and a coin amount of "200"
                    // are sent.
                    inviteService.updateInviteCode(edtCheckInviteCode.getText().toString().trim(), LoginResponse.getInstance().getRecord().getUserId(), "200", new BaseCallback<BaseRestApi.BaseResponse>() {
                        @Override
                        protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                            // Only status "1" updates the coins and swaps the input for the code
                            // text; any other status just shows the server message.
                            if (result.getStatus().equals("1")){
                                tvCoin.setText(String.valueOf(coin + 200));
                                Constants.POINT += 200;
                                Toast.makeText(tvCoin.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                                btnUpdateInviteCode.setVisibility(View.INVISIBLE);
                                edtCheckInviteCode.setVisibility(View.INVISIBLE);
                                tvInviteCode.setVisibility(View.VISIBLE);
                                // Shows the field's untrimmed text, which may differ from the
                                // trimmed value that was sent.
                                tvInviteCode.setText(edtCheckInviteCode.getText().toString());
                            }else {
                                Toast.makeText(tvCoin.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

}

/*
 * Shows one health record passed in by a caller. onShow serialises the record into the launch
 * intent, and onCreate reads it back and fills a fixed layout of text views from its
 * medical-record and prescription parts. Views are bound before the record is read. initView runs
 * only after both steps, because it writes the record into the bound views.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.list.Medicine;
import com.lanberio.gegister.models.we.HealthRecords;
import com.lanberio.gegister.utils.StringUtils;

import java.util.List;

public class HealthRecordDetailActivity extends BaseActivityManager {

    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.duty)
    TextView duty;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.case_pase)
    TextView casePase;
    @Bind(R.id.diagnosis)
    TextView diagnosis;
    @Bind(R.id.disease_type)
    TextView diseaseType;
    @Bind(R.id.drugs)
    TextView drugs;
    @Bind(R.id.case_doctor)
    TextView caseDoctor;
    @Bind(R.id.num)
    TextView num;
    /**
     * The record being shown, taken from the intent extra under the same key that onShow writes.
     */
    HealthRecords.ItemsEntity itemsEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_detail);
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    /**
     * Starts this screen for the given record. The item goes in as a Serializable extra under
     * "healthrecord", the key that getIntentData looks up.
     */
    public static void onShow(Activity activity, HealthRecords.ItemsEntity item) {
        Intent intent = new Intent(activity, HealthRecordDetailActivity.class);
        intent.putExtra("healthrecord", item);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        itemsEntity = (HealthRecords.ItemsEntity) bundle.getSerializable("healthrecord");
        // When the extra is missing, the screen is closed through onFinish.
        if (itemsEntity == null) {
            this.onFinish();
        }
    }

    @Override
    public void initView() {
        // The title is the patient's name when the record has a medical-record part; otherwise it
        // is the fixed default title.
        initActionBarView(itemsEntity.getMedicalRecords() != null ? itemsEntity.getMedicalRecords().getPatient().getName() : "健康档案");
        HealthRecords.ItemsEntity.PrescriptionEntity prescriptionEntity = itemsEntity.getPrescription();
        HealthRecords.ItemsEntity.MedicalRecordsEntity medicalRecordsEntity = itemsEntity.getMedicalRecords();
        // Without a medical-record part, the case, time, patient, diagnosis, type and doctor views
        // keep whatever text the layout gives them.
        if (medicalRecordsEntity != null) {
            casePase.setText(medicalRecordsEntity.getDiseaseIntroduce());
            time.setText(medicalRecordsEntity.getCreateTime());
            name.setText(medicalRecordsEntity.getPatient().getName());
            age.setText(medicalRecordsEntity.getPatient().getAge());
            diagnosis.setText(medicalRecordsEntity.getDiagnose());
            diseaseType.setText(medicalRecordsEntity.getClinicalType());
            HealthRecords.ItemsEntity.MedicalRecordsEntity.DoctorEntity doctorEntity = medicalRecordsEntity.getDoctor();
            // Doctor name and position are only written when the medical record names a doctor.
            if (doctorEntity != null) {
                doctorName.setText(doctorEntity.getName());
                duty.setText(doctorEntity.getPositionDesc());
            }
        }
        if (prescriptionEntity != null) {

            // An empty doctor's advice is shown as the same placeholder used when there is no
            // prescription at all.
            if (StringUtils.isEmpty(prescriptionEntity.getDoctorAdvice())) {
                caseDoctor.setText("无");
            } else {
                caseDoctor.setText(prescriptionEntity.getDoctorAdvice());
            }
            List<Medicine> list = prescriptionEntity.getMedicines();
            setMedicineView(list, prescriptionEntity.getMedicineType());

        } else {
            // With no prescription, both the advice view and the medicine view get the
            // placeholder.
            caseDoctor.setText("无");
            drugs.setText("无");
        }
    }

    /**
     * 设置药物信息
     */
    private void setMedicineView(List<Medicine> list, String medicineType) {
        // Joins each medicine as name, weight and unit run together, separated by a full-width
        // comma. Every entry is preceded by the comma, and then the first comma is removed. For
        // example, with medicines A,10,g and B,5,g the loop builds "，A10g，B5g" and the replace
        // leaves "A10g，B5g". A null or empty list shows the placeholder instead.
        if (list != null && list.size() > 0) {
            String medicice = "";
            for (Medicine medicine : list) {
                medicice += "，";
                medicice += medicine.getMedicineName() + medicine.getWeight() + medicine.getUnit();
            }
            medicice = medicice.replaceFirst("\\，","");
            drugs.setText(medicice);
        } else {
            drugs.setText("无");
        }
    }

}

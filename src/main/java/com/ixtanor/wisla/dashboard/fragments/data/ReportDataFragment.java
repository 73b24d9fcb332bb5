/*
 * Shows one report version's data in two tabs, services and contract, each filled by an
 * asynchronous controller request when its tab is selected while its data is still null.
 * onActivityCreated must run first: it restores the report from the arguments, builds the tabs,
 * and computes the report interval that the profile histogram later uses. The services tab is a
 * ViewSwitcher that drills down from a paged service list to one service's content and its
 * profiles list. A second switcher inside that content opens a profile's metric ribbons and status
 * histogram. The data callbacks fill views that createTabContent has already built, and the click
 * handlers rely on the services and profiles fields to turn list positions into items.
 */
package com.ixtanor.wisla.dashboard.fragments.data;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.adapters.ReportChannelsAdapter;
import com.ixtanor.wisla.dashboard.adapters.ReportProfilesAdapter;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.enums.Scale;
import com.ixtanor.wisla.dashboard.dto.metric.ObjectiveMetricDto;
import com.ixtanor.wisla.dashboard.dto.metric.PhysicalUnit;
import com.ixtanor.wisla.dashboard.dto.metric.SimpleMetricDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportItemDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDtoList;
import com.ixtanor.wisla.dashboard.dto.report.SrtPeriod;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.report.ProfileStatusHistogram;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

/**
 * Acts as both the tab content factory and the tab change listener, so the same object builds each
 * tab's view and loads that tab's data.
 */
public class ReportDataFragment extends TabFragment implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

  private static final LogHelper LOG = LogHelper.forClass(ReportDataFragment.class);
  private static final String SERVICES_TAG = "services";
  private static final String CONTRACT_TAG = "contract";
  private static final String REPORT_ARGUMENT = "report";
  /**
   * Set by the constructor and read back from the arguments in onActivityCreated, so a fragment
   * re-created through the no-argument constructor still gets its report.
   */
  private ReportVersionBaseDto report;
  /**
   * Non-null once the contract info list has loaded, which stops the contract tab from requesting
   * it again.
   */
  private EntityInfoList contract;

  private View contractView;
  private View servicesListView;
  private ViewSwitcher servicesSwitcher;

  /**
   * First page of services; onItemServiceClick looks up clicked positions here, and non-null stops
   * the services tab from reloading.
   */
  private List<SlaReportServiceWithProfilesDto> services;
  /**
   * Report items of the most recently clicked service, indexed by onItemProfileClick.
   */
  private List<SlaReportItemDto> profiles;


  private View serviceContentView;
  private ViewSwitcher profilesSwitcher;

  /**
   * Up to three fraction digits with trailing zeros dropped: 12.34567 gives "12.346" and 5.0 gives
   * "5".
   */
  private final DecimalFormat avgValueFormatter = new DecimalFormat("#.###");
  /**
   * Server time zone, read once when the fragment is built; all interval dates are built in it.
   */
  private final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
  private Interval reportInterval;


  private View profilesListView = null;
  /**
   * Page size for service requests, both the first page and each later page fetched by
   * RequesterForServices.
   */
  private static final int SERVICES_MAXIMUM = 10;

  /**
   * Child indexes of servicesSwitcher: the list stays at 0 and a service's content is added at 1
   * and removed again.
   */
  private static final int SERVICE_SWITCHER_LIST = 0;
  private static final int SERVICE_SWITCHER_CONTENT = 1;


  /**
   * The framework re-creates the fragment with this constructor; its report comes back from the
   * arguments.
   */
  public ReportDataFragment() {
  }

  /**
   * Stores the report in the arguments bundle as well as the field, so the framework can restore
   * it later.
   */
  public ReportDataFragment(ReportVersionBaseDto report) {
    this.report = report;
    Bundle arguments = new Bundle();
    arguments.putSerializable(REPORT_ARGUMENT, report);
    setArguments(arguments);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must come before setupTabs, because the tab loaders use report.getId() and the parent
    // report's id.
    report = (ReportVersionBaseDto) getArguments().getSerializable(REPORT_ARGUMENT);
    setupTabs();
    calculateReportInterval();
  }

  private void setupTabs() {
    Context context = getActivity();
    // Registered before any tab is added, so the listener is in place when the first tab becomes
    // current.
    getTabHost().setOnTabChangedListener(this);
    // setup tabs
    addNewTab(context, SERVICES_TAG, context.getText(R.string.report_data_services), this);
    addNewTab(context, CONTRACT_TAG, context.getText(R.string.report_data_contract), this);
  }

  @Override
  public void onTabChanged(String tag) {
    // Tags other than the two known ones are ignored.
    if (SERVICES_TAG.equals(tag)) {
      onServicesTabChanged();
    } else if (CONTRACT_TAG.equals(tag)) {
      onContractTabChanged();
    }
  }

  /**
   * Requests the first page (offset 0, SERVICES_MAXIMUM items) only while services is still null;
   * the response goes to the overload below.
   */
  private void onServicesTabChanged() {
    if (services == null) {
      Controller controller = ControllerFactory.getController(getActivity());
      controller.getReportController().getServicesByReportVersion(
              new AbstractCallback<SlaReportServiceWithProfilesDtoList>(getActivity(), LOG) {

                @Override
                protected void internalOnData(SlaReportServiceWithProfilesDtoList data) {
                  onServicesTabChanged(data);
                }
              },
              report.getId(),
              0,
              SERVICES_MAXIMUM
      );
    }
  }

  /**
   * servicesListView must already exist from createServicesTabContent, since the adapter is
   * attached to the list inside it.
   */
  private void onServicesTabChanged(SlaReportServiceWithProfilesDtoList data) {
    services = data.getServices();
    UiUtils ui = new UiUtils(servicesListView);
    ReportChannelsAdapter adapter = new ReportChannelsAdapter(getActivity(), services);
    // A page is treated as full, and more may exist, only when exactly SERVICES_MAXIMUM services
    // arrive. The requester then continues from offset 10 with pages of the same size. A shorter
    // page means the list is complete and no requester is attached.
    if (data.getServices().size() == SERVICES_MAXIMUM)
      adapter.setRequester(new RequesterForServices(SERVICES_MAXIMUM, SERVICES_MAXIMUM));
    ui.setListAdapter(adapter, onItemServiceClick);
  }


  /**
   * Two chained requests: first the contract of the report's parent, then its conversion into an
   * info list in onContractTabChanged(ContractBaseDto).
   */
  private void onContractTabChanged() {
    if (contract == null) {
      final Context context = getActivity();
      Controller controller = ControllerFactory.getController(context);
      controller.getContractController().getContractByReport(
              new AbstractCallback<ContractBaseDto>(context, LOG) {
                @Override
                protected void internalOnData(ContractBaseDto data) {
                  onContractTabChanged(data);
                }
              },
              report.getParentReport().getId()
      );
    }
  }

  /**
   * The field is assigned only when the info list arrives, so a failed request leaves contract
   * null and the next tab switch tries again.
   */
  private void onContractTabChanged(ContractBaseDto contract) {
    final Context context = getActivity();
    Controller controller = ControllerFactory.getController(context);

    controller.getInfoController().createInfoByContract(contract,
            new AbstractCallback<EntityInfoList>(context, LOG){
              @Override
              protected void internalOnData(EntityInfoList data) {
                ReportDataFragment.this.contract = data;
                UiUtils ui = new UiUtils(contractView);
                ui.setListAdapter(new EntityInfoListAdapter(context, ReportDataFragment.this.contract));
              }
            });
  }

  /**
   * Returns null for an unknown tag.
   */
  @Override
  public View createTabContent(String tag) {
    return SERVICES_TAG.equals(tag) ? createServicesTabContent()
            : CONTRACT_TAG.equals(tag) ? createContractTabContent()
            : null;
  }

  /**
   * The list is the switcher's only child at first; onServiceClick adds a service's content after
   * it.
   */
  private View createServicesTabContent() {
    Context context = getActivity();
    servicesSwitcher = new ViewSwitcher(context);
    servicesListView = View.inflate(context, R.layout.simple_list, null);
    servicesSwitcher.addView(servicesListView);
    return servicesSwitcher;
  }

  private View createContractTabContent() {
    contractView = View.inflate(getActivity(), R.layout.simple_list, null);
    return contractView;
  }

  private final AdapterView.OnItemClickListener onItemServiceClick = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
      // Position is mapped into the services field, which holds the first page as received.
      onServiceClick(services.get(position));
    }
  };

  /**
   * Builds a service's content view, places its profiles list inside profilesSwitcher, then adds
   * the content to servicesSwitcher as child 1 and shows it.
   */
  private void onServiceClick(SlaReportServiceWithProfilesDto service) {
    Context context = getActivity();

    profiles = service.getReportItems();

    serviceContentView = View.inflate(context, R.layout.report_service_content, null);
    // Tapping the caption goes back to the service list through onServiceCaptionClick.
    serviceContentView.findViewById(R.id.report_service_caption).setOnClickListener(onServiceCaptionClick);
    profilesSwitcher = (ViewSwitcher) serviceContentView.findViewById(R.id.wrapper_for_service_content);

    UiUtils serviceContentUtils = new UiUtils(serviceContentView);
    serviceContentUtils.setDrawable(service.getComplianceStatus().getLightDrawable(), R.id.service_compliance_status);
    serviceContentUtils.setText(service.getServiceName(), R.id.service_name);

    String formattedReadiness;
    if (service.getServiceAverageReadiness() == null) {
      formattedReadiness = "-";
    } else {
      // Readiness keeps up to two fraction digits: 98.456 gives "98.46%", and a null average gives
      // "-".
      DecimalFormat dFormat = new DecimalFormat("#.##");
      formattedReadiness = dFormat.format(service.getServiceAverageReadiness()) + "%";
    }
    serviceContentUtils.setText(formattedReadiness, R.id.service_average_readiness);

    profilesListView = View.inflate(context, R.layout.simple_list, null);
    UiUtils profileUtils = new UiUtils(profilesListView);
    profileUtils.setListAdapter(new ReportProfilesAdapter(context, service.getReportItems()), onItemProfileClick);

    profilesSwitcher.addView(profilesListView);
    // showNext moves from the list at index 0 to this content at index 1; the caption handler
    // removes it again, so each click adds a fresh content view.
    servicesSwitcher.addView(serviceContentView);
    servicesSwitcher.showNext();
  }

  private final AdapterView.OnItemClickListener onItemProfileClick = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
      onProfileClick(profiles.get(position));
    }
  };

  /**
   * Builds a table of metric columns: each row starts with a left cap (a blank image in the names
   * row), then has one column per metric, then a right cap, and the histogram goes underneath.
   */
  private void onProfileClick(SlaReportItemDto profile) {
    Context context = getActivity();

    RelativeLayout profileContentDataView = (RelativeLayout) View.inflate(context, R.layout.report_profile_content, null);
    ProfileStatusHistogram histogram = (ProfileStatusHistogram) profileContentDataView.findViewById(R.id.report_profile_status_histogram);

    TableRow metricNames = (TableRow) profileContentDataView.findViewById(R.id.ribbon_metric_names);
    TableRow metricsRx = (TableRow) profileContentDataView.findViewById(R.id.ribbon_metric_rx);
    TableRow metricsTx = (TableRow) profileContentDataView.findViewById(R.id.ribbon_metric_tx);

    RelativeLayout ribbonRxLeft = (RelativeLayout) View.inflate(context, R.layout.report_ribbon_rx_left, null);
    RelativeLayout ribbonTxLeft = (RelativeLayout) View.inflate(context, R.layout.report_ribbon_tx_left, null);
    RelativeLayout ribbonRxRight = (RelativeLayout) View.inflate(context, R.layout.report_ribbon_rx_right, null);
    RelativeLayout ribbonTxRight = (RelativeLayout) View.inflate(context, R.layout.report_ribbon_tx_right, null);

    metricNames.addView(new ImageView(context));
    metricsRx.addView(ribbonRxLeft);
    metricsTx.addView(ribbonTxLeft);

    // Keyed by simple metric id, so a metric found in both the quality rules and the failure
    // sign-out rules gets one column. HashMap order means the column order is not fixed.
    Map<Long, SimpleMetricDto> metrics = new HashMap<Long, SimpleMetricDto>();
    // With no quality policy version the map stays empty and the placeholder column below is
    // shown.
    if (profile.getQualityPolicyVersion() != null) {
      Iterator<ObjectiveMetricDto> iterator = profile.getQualityPolicyVersion().getQualityRules().iterator();
      while (iterator.hasNext()) {
        ObjectiveMetricDto oMetric = iterator.next();
        metrics.put(oMetric.getSimpleMetric().getId(), oMetric.getSimpleMetric());
      }
      iterator = profile.getQualityPolicyVersion().getFailureSignOutRules().iterator();
      while (iterator.hasNext()) {
        ObjectiveMetricDto oMetric = iterator.next();
        metrics.put(oMetric.getSimpleMetric().getId(), oMetric.getSimpleMetric());
      }
    }

    // The same flag maps are reused for every metric; only METRIC_ID is overwritten in each pass.
    Map<String, String> txAvgValuesFlags = new HashMap<String, String>();
    txAvgValuesFlags.put("AGGREGATION", "AVG");
    txAvgValuesFlags.put("DIRECTION", "TX");

    Map<String, String> rxAvgValuesFlags = new HashMap<String, String>();
    rxAvgValuesFlags.put("AGGREGATION", "AVG");
    rxAvgValuesFlags.put("DIRECTION", "RX");

    for (Map.Entry<Long, SimpleMetricDto> entry : metrics.entrySet()) {
      TextView mTitle = (TextView) View.inflate(context, R.layout.item_metric_title, null);
      TextView mValueTx = (TextView) View.inflate(context, R.layout.item_metric_value_tx, null);
      TextView mValueRx = (TextView) View.inflate(context, R.layout.item_metric_value_rx, null);

      // The metric's short name is looked up as a string resource name; if it isn't found (-1),
      // the numeric metric id is shown as the title.
      int stringId = UiUtils.getResId(R.string.class, entry.getValue().getShortName().getNotLocalizedValue());
      String metricName;
      if (stringId == -1) {
        metricName = String.valueOf(entry.getValue().getId());
      } else {
        metricName = context.getString(stringId);
      }
      mTitle.setText(metricName);
      mTitle.setTextAppearance(context, R.style.report_mertic_ribbon_title);

      String physUnit = "";
      // Bits per second get the unscaled scale's label in front of the unit. Ratings get no unit,
      // and every other unit is appended after a space.
      if (entry.getValue().getPhysicalUnit().equals(PhysicalUnit.BITS_PER_SECOND)) {
        physUnit = " " + Scale.DEFAULT.getString(context) + entry.getValue().getPhysicalUnit().getString(context);
      } else if (!entry.getValue().getPhysicalUnit().equals(PhysicalUnit.RATING)) {
        physUnit = " " + entry.getValue().getPhysicalUnit().getString(context);
      }

      // rx value
      rxAvgValuesFlags.put("METRIC_ID", String.valueOf(entry.getValue().getId()));
      Double rxValue = profile.getMetricValueByFlags(rxAvgValuesFlags);
      // A missing value shows "-" without a unit; otherwise 12.5 with a non-rating unit reads
      // "12.5" plus a space and the unit label.
      mValueRx.setText(rxValue == null ? "-" : avgValueFormatter.format(rxValue) + physUnit);
      mValueRx.setTextAppearance(context, R.style.report_mertic_ribbon_value_rx);

      // tx value
      txAvgValuesFlags.put("METRIC_ID", String.valueOf(entry.getValue().getId()));
      Double txValue = profile.getMetricValueByFlags(txAvgValuesFlags);
      mValueTx.setText(txValue == null ? "-" : avgValueFormatter.format(txValue) + physUnit);
      mValueTx.setTextAppearance(context, R.style.report_mertic_ribbon_value_tx);

      metricNames.addView(mTitle);
      metricsTx.addView(mValueTx);
      metricsRx.addView(mValueRx);
    }


    // Keeps the ribbon from being just two caps when there are no metrics, by showing the "no
    // items" text in all three rows.
    if (metrics.isEmpty()){
      TextView mTitle = (TextView) View.inflate(context, R.layout.item_metric_title, null);
      TextView mValueTx = (TextView) View.inflate(context, R.layout.item_metric_value_tx, null);
      TextView mValueRx = (TextView) View.inflate(context, R.layout.item_metric_value_rx, null);
      String nodata = context.getString(R.string.ui_no_items);
      mTitle.setText(nodata);
      mTitle.setTextAppearance(context, R.style.report_mertic_ribbon_title);

      mValueRx.setText(nodata);
      mValueRx.setTextAppearance(context, R.style.report_mertic_ribbon_value_rx);

      mValueTx.setText(nodata);
      mValueTx.setTextAppearance(context, R.style.report_mertic_ribbon_value_tx);

      metricNames.addView(mTitle);
      metricsTx.addView(mValueTx);
      metricsRx.addView(mValueRx);
    }


    // Closing caps; the blank image keeps the names row the same width as the value rows.
    metricNames.addView(new ImageView(context));
    metricsRx.addView(ribbonRxRight);
    metricsTx.addView(ribbonTxRight);

    profileContentDataView.invalidate();

    // The histogram needs the report, interval and item set before setup() is called.
    histogram.setReport(report);
    histogram.setReportInterval(reportInterval);
    histogram.setReportItem(profile);
    histogram.setup();

    // The profile detail is added after the profiles list in profilesSwitcher and shown.
    profilesSwitcher.addView(profileContentDataView);
    profilesSwitcher.showNext();
  }

  /**
   * Computes the span the histogram covers, ending at the parent report's end date (or the
   * creation date for predicted versions).
   */
  private void calculateReportInterval() {
    long reportPeriodMs;
    // Month and quarter lengths vary with the calendar, so the period is subtracted from the end
    // date in the server zone. For a month ending on 1 March, the start is 1 February and the
    // length is 28 days in a common year. Other period types use the period's fixed standard
    // duration.
    if (report.getParentReport().getPeriodType().equals(SrtPeriod.MONTH)
            || report.getParentReport().getPeriodType().equals(SrtPeriod.QUARTERLY)) {
      DateTime start = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone).minus(report.getParentReport().getPeriodType().getJodaTimePeriod());
      reportPeriodMs = report.getParentReport().getEndDate() - start.getMillis();
    } else {
      reportPeriodMs = report.getParentReport().getPeriodType().getJodaTimePeriod().toStandardDuration().getMillis();
    }

    DateTime startDate = new DateTime(report.getParentReport().getEndDate() - reportPeriodMs).withZone(dateTimeZone);
    DateTime endDate;
    // A predicted version ends at its creation date, while the start stays one full period before
    // the parent's end date, so the interval is shorter than the period.
    if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED))
      endDate = new DateTime(report.getCreationDate()).withZone(dateTimeZone);
    else
      endDate = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone);

    reportInterval = new Interval(startDate.getMillis(), endDate.getMillis());
  }


  /**
   * showNext from the content at index 1 wraps around to the list at index 0. The content is then
   * removed, so the next service click adds its own view at index 1 again.
   */
  private final View.OnClickListener onServiceCaptionClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      servicesSwitcher.showNext();
      servicesSwitcher.removeViewAt(SERVICE_SWITCHER_CONTENT);
    }
  };


  /**
   * Supplies later pages of services to the adapter, starting at the offset it was given and
   * moving on by limit after each page.
   */
  private class RequesterForServices implements Requester<List<SlaReportServiceWithProfilesDto>> {

    private final int limit;
    private int offset;

    public RequesterForServices(int limit, int offset) {
      this.limit = limit;
      this.offset = offset;
    }

    @Override
    public void request(final Callback<List<SlaReportServiceWithProfilesDto>> callback) {
      Controller controller = ControllerFactory.getController(getActivity());
      controller.getReportController().getServicesByReportVersion(
              new AbstractCallback<SlaReportServiceWithProfilesDtoList>(getActivity(), LOG) {
                @Override
                protected void internalOnData(SlaReportServiceWithProfilesDtoList data) {
                  // The offset moves forward only after data arrives, so a failed request is
                  // retried from the same offset.
                  offset += limit;
                  callback.onData(data.getServices());
                }
              },
              report.getId(),
              offset,
              limit
      );
    }

  }

}

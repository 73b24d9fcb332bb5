/*
 * Builds lists of label/value info rows (EntityInfoList) for channels, contracts, contractors,
 * maintenance work, trouble tickets and reports, and hands each finished list to the caller's
 * Callback. Most builders are synchronous and call onData before returning. The two channel
 * builders first resolve the channel's contracts: they look up remembered contract ids in
 * channelContractMap and read those contracts from the in-memory cache, and if that lookup comes
 * up short they fetch contracts asynchronously and build the list in the fetch callback. All dates
 * are printed in the server time zone from the Dashboard singleton.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.InfoController;
import com.ixtanor.wisla.dashboard.dto.AddressDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.metric.SimpleMetricDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.ReportBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.AvailabilityServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.DataChannelServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.AbstractHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.CommentHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.ProfileStatusHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.TicketStatusHistoryEntryDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.AvailabilityChannelInfoPoints;
import com.ixtanor.wisla.dashboard.info.ChannelInfoContracts;
import com.ixtanor.wisla.dashboard.info.DataChannelInfoPoints;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.info.GoToServiceButtonInfo;
import com.ixtanor.wisla.dashboard.info.MaintenanceInfoPerson;
import com.ixtanor.wisla.dashboard.info.SimpleEntityInfo;
import com.ixtanor.wisla.dashboard.info.SimpleEntityMultilineInfo;
import com.ixtanor.wisla.dashboard.info.TroubleTicketCommentEventInfo;
import com.ixtanor.wisla.dashboard.info.TroubleTicketInfoLevel;
import com.ixtanor.wisla.dashboard.info.TroubleTicketProfileEventInfo;
import com.ixtanor.wisla.dashboard.info.TroubleTicketStateEventInfo;
import com.ixtanor.wisla.dashboard.utils.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class InfoControllerImpl extends BaseController implements InfoController {
    /**
     * Logger passed to every AbstractCallback created here.
     */
    private static final LogHelper LOG = LogHelper.forClass(InfoControllerImpl.class);

    /**
     * "HH" is the 0-23 hour of day, so midnight prints as 00. MMMM is the full month name in the
     * default locale.
     */
    private static final DateTimeFormatter DATE_AND_TIME_FORMATTER
            = DateTimeFormat.forPattern("dd MMMM yyyy HH:mm");

   /**
    * Date-only pattern used for the contract validity period; like the date-and-time formatter it
    * carries no zone, so the server zone is applied with withZone at each print.
    */
   private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("dd MMMM yyyy");

    /**
     * Maps a channel (service) id to the ids of the contracts last fetched for it. Both channel
     * builders read and write this map, so a fetch made by one serves the other. Entries are only
     * added or replaced in fetch callbacks and never removed here; a later fetch for the same id
     * overwrites the set.
     */
    private final Map<Long, Set<Long>> channelContractMap = new HashMap<Long, Set<Long>>();

    public InfoControllerImpl(Context context){
        super(context);
    }

    @Override
    public void createInfoByChannel(final ServiceDto channel, final Callback<EntityInfoList> callback) {
        List<ContractBaseDto> contracts = new ArrayList<ContractBaseDto>();
        Set<Long> contractIds = new HashSet<Long>();
        if (channelContractMap.containsKey(channel.getId())) {
            contractIds.addAll(channelContractMap.get(channel.getId()));
            EntityCache<ContractBaseDto> cache = CacheFactory
                    .getMemoryCache(ContractBaseDto.class);
            contracts = cache.getEntityListByIdSet(contractIds);
            // drop contracts that are no longer in the cache
            contracts.removeAll(Collections.singletonList(null));
        }
        // An empty result also forces a fetch. A channel whose last fetch returned no contracts is
        // stored with an empty id set, so this branch fetches again on every call.
        if (contracts.isEmpty() || contracts.size() != contractIds.size()) {
            final Context context = getContext();
            final Controller controller = ControllerFactory.getController(context);
            // In this branch the method returns before the list exists; the caller's callback is
            // reached only through internalOnData below.
            controller.getContractController().getContractByChannel(
                    new AbstractCallback<ContractBaseDtoList>(context, LOG) {
                        @Override
                        protected void internalOnData(ContractBaseDtoList data) {
                            Set<Long> contractIds = new HashSet<Long>();
                            for (ContractBaseDto contract : data.getContracts()) {
                                contractIds.add(contract.getId());
                            }
                            // Ids are recorded before building so the next call for this channel
                            // can be served from the cache.
                            channelContractMap.put(channel.getId(), contractIds);
                            // Builds from the freshly fetched list, not from the cache.
                            createInfoByChannel(channel, data.getContracts(), callback);
                        }
                    }, channel.getId()
            );
        } else {
            createInfoByChannel(channel, contracts, callback);
        }
    }
    /**
     * Rows are added in this order: channel name, one contract row per contract in the given
     * order, then an endpoint row chosen by the channel's runtime type. A channel that is neither
     * a data channel nor an availability channel gets no endpoint row.
     */
    private void createInfoByChannel(final ServiceDto channel, List<ContractBaseDto> contracts,
                                     Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final EntityInfoList list = new EntityInfoList();
        list.add(new SimpleEntityInfo(context.getText(R.string.channel_info_name),
                channel.getName())
        );
        for (ContractBaseDto contract: contracts) {
            list.add(new ChannelInfoContracts(contract.getType().toString(),contract.getName()));
        }
        if (channel instanceof DataChannelServiceDto){
            list.add(
                    new DataChannelInfoPoints(((DataChannelServiceDto)channel).getFirstSapName(),
                            ((DataChannelServiceDto)channel).getSecondSapName())
            );
        } else if (channel instanceof AvailabilityServiceDto){
            list.add(
                    new AvailabilityChannelInfoPoints(((AvailabilityServiceDto)channel).getSapName())
            );
        }
        // Runs on whichever thread reached this method: the caller's thread on the cache path, or
        // the fetch callback's thread after a fetch.
        callback.onData(list);
    }

    @Override
    public void createInfoByContract(ContractBaseDto contract, Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
        final EntityInfoList list = new EntityInfoList();
        list.add(new SimpleEntityInfo(context.getText(R.string.contract_info_number),
                contract.getName()));
        final Date from = contract.getValidFrom();
        final Date to = contract.getValidUpTo();
        // Each end of the period prints "-" when missing, so a contract with a start date but no
        // end date shows the formatted start date and "-" as the two arguments of the period
        // string.
        list.add(new SimpleEntityInfo(context.getText(R.string.contract_info_period),
                context.getString(R.string.ui_contract_period,
                    from == null? "-" : DATE_FORMATTER.withZone(dateTimeZone).print(from.getTime()),
                    to == null? "-" : DATE_FORMATTER.withZone(dateTimeZone).print(to.getTime())
                )));
        list.add(new SimpleEntityInfo(context.getText(R.string.contract_info_type),
                contract.getType().toString()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contragent_type_service_customer),
                contract.getContractorName()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contragent_type_service_provider),
                contract.getServiceProviderName()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contragent_type_provider_sla),
                contract.getSlaProviderName()));
        callback.onData(list);
    }

    @Override
    public void createInfoByContractor(PartyDto party, Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final EntityInfoList list = new EntityInfoList();

        list.add(new SimpleEntityInfo(context.getText(R.string.contractor_info_name),
                party.getName()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contractor_info_country),
                party.getAddressDto().getCountry()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contractor_info_city),
                party.getAddressDto().getCity()));
        list.add(new SimpleEntityInfo(context.getText(R.string.contractor_info_address),
                addressToText(party.getAddressDto())));
        list.add(new SimpleEntityInfo(context.getText(R.string.contractor_info_role),
                TextUtils.listToText(context, party.getPartyRoles())));

        callback.onData(list);
    }

    /**
     * Joins house, floor and room, each wrapped in its own labelled format string, with ", "
     * between them and skipping missing parts. If only house and room are set, the result holds
     * the house text, a comma and space, then the room text; if none are set, it is empty.
     */
    private CharSequence addressToText(AddressDto address) {
        StringBuilder builder = new StringBuilder();
        appendText(builder, formatAddressItem(R.string.contractor_info_house, address.getHouse()));
        appendText(builder, formatAddressItem(R.string.contractor_info_floor, address.getFloor()));
        appendText(builder, formatAddressItem(R.string.contractor_info_room, address.getRoom()));
        return builder;
    }

    /**
     * Returns null for a null or empty item so appendText drops that part entirely instead of
     * printing a bare label.
     */
    private String formatAddressItem(int stringId, String item) {
        return item == null || item.length() == 0?
                null : getContext().getString(stringId, item);
    }

    /**
     * Puts the separator only between two non-empty pieces, so there is never a leading or doubled
     * ", ".
     */
    private void appendText(StringBuilder builder, CharSequence text) {
        if (text != null && text.length() != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(text);
        }
    }

    @Override
    public void createInfoByMaintenance(MaintenanceWorkDto maintenanceWork,
                                        Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
        final EntityInfoList list = new EntityInfoList();

        list.add(new SimpleEntityInfo(context.getText(R.string.maintenance_info_start),
                DATE_AND_TIME_FORMATTER.withZone(dateTimeZone).print(maintenanceWork.getStartDate().getTime())));
        list.add(new SimpleEntityInfo(context.getText(R.string.maintenance_info_end),
                DATE_AND_TIME_FORMATTER.withZone(dateTimeZone).print(maintenanceWork.getFinishDate().getTime())));
        list.add(new SimpleEntityInfo(context.getText(R.string.maintenance_info_duration),
                TextUtils.getFormattedDurationText(context, maintenanceWork.getStartDate().
                        getTime(), maintenanceWork.getFinishDate().getTime())));
        list.add(new SimpleEntityInfo(context.getText(R.string.maintenance_info_initiator),
                maintenanceWork.getInitiatorName()));
        list.add(new SimpleEntityInfo(context.getText(R.string.maintenance_info_performer),
                maintenanceWork.getPerformerName()));
        list.add(new MaintenanceInfoPerson(maintenanceWork.getPerformerPersonName(),
                maintenanceWork.getPerformerPersonPosition(),
                maintenanceWork.getPerformerPersonPhoneNumber()));
        list.add(new SimpleEntityMultilineInfo(
                context.getText(R.string.maintenance_info_description),
                maintenanceWork.getDescription()));

        callback.onData(list);
    }

    @Override
    public void createInfoByPassport(TroubleTicketWithSimpleMetricsDto troubleTicket,
                                     Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();

        // The decimal separator is fixed to '.' whatever the device locale. "#.##" keeps at most
        // two fraction digits and drops trailing zeros: 3.14159 prints "3.14", 2.50 prints "2.5"
        // and 4.0 prints "4".
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        final DecimalFormat valueFormatter = new DecimalFormat("#.##", symbols);

        final TroubleTicketDto ticket = troubleTicket.getTroubleTicket();
        final EntityInfoList list = new EntityInfoList();

        list.add(new SimpleEntityInfo(context.getText(R.string.passport_info_number),
                String.valueOf(ticket.getNumber())));
        list.add(new SimpleEntityInfo(context.getText(R.string.passport_info_name),
                ticket.getServiceName()));
        // An empty affected-profile list shows "-" rather than an empty string.
        String profiles = "-";
        if(ticket.getAffectedProfilesNames().size() > 0) {
            profiles = TextUtils.collectionToString(ticket.getAffectedProfilesNames());
        }
        list.add(new SimpleEntityInfo(context.getText(R.string.passport_about_affect_on_profiles),
                profiles));

        // Sorting a copy leaves the ticket's own history list in its original order. The order
        // comes from the entries' natural ordering (AbstractHistoryEntryDto's compareTo).
        final List<AbstractHistoryEntryDto> history
                = new ArrayList<AbstractHistoryEntryDto>(ticket.getStatusHistory());
        Collections.sort(history);
        // Entries of any other history subtype are skipped without a row.
        for(AbstractHistoryEntryDto entry: history) {
            if(entry instanceof ProfileStatusHistoryEntryDto) {
                final ProfileStatusHistoryEntryDto profileStatusHistoryEntryDto
                        = (ProfileStatusHistoryEntryDto)entry;
                // Entries with GREEN profile status add no row; only entries with a non-green
                // status are described. The status must be non-null, since equals is called on it.
                if(!profileStatusHistoryEntryDto.getProfileStatus()
                        .equals(ServiceStatusEnum.GREEN)){
                    // The threshold is treated as milliseconds and divided by 1000 and then by 60
                    // to get minutes; for example, 300000 becomes 5.
                    String ticketCause = context.getString(R.string.passport_cause_profile) + " " +
                            profileStatusHistoryEntryDto.getProfileType() + " " +
                            context.getText(R.string.passport_cause_had_status) + " " + "\"" +
                            profileStatusHistoryEntryDto.getProfileStatus().getString(context) + "\"" +
                            " " + context.getText(R.string.passport_cause_more_than) + " " +
                            profileStatusHistoryEntryDto.getStatusThreshold() / 1000 / 60 + " " +
                            context.getText(R.string.passport_cause_minutes);
                    String metricName = "-";
                    SimpleMetricDto metric = null;
                    Long metricId = profileStatusHistoryEntryDto.getMetricId();
                    // Metric name stays "-" when the entry has no metric id or the ticket's metric
                    // map has no entry for it.
                    if( metricId != null && troubleTicket.getMetrics().get(metricId) != null) {
                        metric = troubleTicket.getMetrics().get(metricId);
                        metricName = TextUtils.getMetricLocalizedString(context, metric.getName());
                    }
                    // The unit text starts with a space, so a value of 12.5 with a unit prints as
                    // "12.5" followed by the unit. It is empty when there is no metric or no unit,
                    // and the same suffix goes on both value and threshold.
                    String unitText = "";
                    if(metric != null && metric.getPhysicalUnit() !=null){
                        unitText = " " + metric.getPhysicalUnit().getString(context);
                    }
                    String metricValue = "-" ;
                    if (profileStatusHistoryEntryDto.getMetricValue()!=null) {
                        metricValue = valueFormatter.format(profileStatusHistoryEntryDto.getMetricValue()) + unitText;
                    }
                    String metricThreshold = "-";
                    if (profileStatusHistoryEntryDto.getMetricThreshold()!=null) {
                        metricThreshold = valueFormatter.format(profileStatusHistoryEntryDto.getMetricThreshold()) + unitText;
                    }

                    list.add(new TroubleTicketProfileEventInfo(ticketCause,
                            metricName, metricValue, metricThreshold,
                            profileStatusHistoryEntryDto.getDate()));
                }
            } else if(entry instanceof TicketStatusHistoryEntryDto) {
                final TicketStatusHistoryEntryDto ticketStatusHistoryEntryDto
                        = (TicketStatusHistoryEntryDto)entry;
                list.add(new TroubleTicketStateEventInfo(
                        ticketStatusHistoryEntryDto.getStatus().getString(context),
                        ticketStatusHistoryEntryDto.getDate())
                );
            } else if(entry instanceof CommentHistoryEntryDto) {
                final CommentHistoryEntryDto commentHistoryEntryDto
                        = (CommentHistoryEntryDto)entry;
                list.add(new TroubleTicketCommentEventInfo(commentHistoryEntryDto.getComment(),
                        commentHistoryEntryDto.getDate())
                );
            }

        }
         
        // The overall level row always follows the history rows.
        list.add(new TroubleTicketInfoLevel(ticket.getOverallStatus()));
        list.add(new SimpleEntityInfo(context.getText(R.string.passport_about_opened),
                DATE_AND_TIME_FORMATTER.withZone(dateTimeZone).print(ticket.getOpenDate().getTime())));
        // For an open ticket the duration runs up to the current time; for a closed ticket it ends
        // at the close date, and only then is a close row added.
        Date durationEndDate = new Date();
        if(ticket.getCloseDate()!= null){
            durationEndDate = ticket.getCloseDate() ;
            list.add(new SimpleEntityInfo(context.getText(R.string.passport_about_closed),
                    DATE_AND_TIME_FORMATTER.withZone(dateTimeZone).print(ticket.getCloseDate().getTime()))); 
        }
        list.add(new SimpleEntityInfo(context.getText(R.string.passport_about_duration),
                TextUtils.getFormattedDurationText(context, ticket.getOpenDate().getTime(),
                        durationEndDate.getTime()))); 
        callback.onData(list);
    }


    @Override
    public void createInfoByPassportChannel(final TroubleTicketDto ticket,
                                            final Callback<EntityInfoList> callback,
                                            final OnEntityClickListener<Long> onChannelClickListener) {
        List<ContractBaseDto> contracts = new ArrayList<ContractBaseDto>();
        Set<Long> contractIds = new HashSet<Long>();

        if (channelContractMap.containsKey(ticket.getServiceId())) {
            contractIds.addAll(channelContractMap.get(ticket.getServiceId()));
            EntityCache<ContractBaseDto> cache = CacheFactory
                    .getMemoryCache(ContractBaseDto.class);
            contracts = cache.getEntityListByIdSet(contractIds);
            // drop contracts that are no longer in the cache
            contracts.removeAll(Collections.singletonList(null));
        }
        if (contracts.isEmpty() || contracts.size() != contractIds.size()) {

            final Context context = getContext();
            final Controller controller = ControllerFactory.getController(context);
            controller.getContractController().getContractByChannel(
                    new AbstractCallback<ContractBaseDtoList>(context, LOG) {
                        @Override
                        protected void internalOnData(ContractBaseDtoList data) {
                            Set<Long> contractIds = new HashSet<Long>();
                            for (ContractBaseDto contract : data.getContracts()) {
                                contractIds.add(contract.getId());
                            }
                            // Stored under the ticket's service id, so createInfoByChannel for the
                            // same channel can then use the cache path too.
                            channelContractMap.put(ticket.getServiceId(), contractIds);
                            createInfoByPassportChannel(ticket, data.getContracts(), callback,
                                    onChannelClickListener);
                        }
                    }, ticket.getServiceId()
            );
        } else {
            createInfoByPassportChannel(ticket, contracts, callback, onChannelClickListener);
        }
    }

    /**
     * Rows: service name, class-of-service name, one row per contract, and finally a button row
     * carrying the service id and the click listener so the view can open that service.
     */
    private void createInfoByPassportChannel(TroubleTicketDto ticket, List<ContractBaseDto> contracts,
                                     Callback<EntityInfoList> callback,
                                     OnEntityClickListener<Long> onChannelClickListener) {
        final Context context = getContext();
        final EntityInfoList list = new EntityInfoList();
        list.add(new SimpleEntityInfo(context.getText(R.string.channel_info_name),
                ticket.getServiceName())
        );
       list.add(new SimpleEntityInfo(context.getText(R.string.class_of_service),
                        ticket.getCosName())
       );
        for (ContractBaseDto contract: contracts) {
            list.add(new ChannelInfoContracts(contract.getType().toString(),contract.getName()));
        }
        list.add(new GoToServiceButtonInfo(ticket.getServiceId(), onChannelClickListener));
        callback.onData(list);
    }

    @Override
    public void createInfoByReport(ReportBaseDto report,
                                   Callback<EntityInfoList> callback) {
        final Context context = getContext();
        final EntityInfoList list = new EntityInfoList();
        list.add(new SimpleEntityInfo(
                context.getText(R.string.report_info_name),
                report.getTemplateName()
        ));
        callback.onData(list);
    }
}

package com.ixtanor.wisla.dashboard.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixtanor.wisla.dashboard.StandIn;
import com.ixtanor.wisla.dashboard.StandIn.Answer;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileStatusStatistics;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.service.AvailabilityServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.DataChannelServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

@RunWith(RobolectricTestRunner.class)
public class WebControllerTest {

    private Controller controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.configure(app, StandIn.PASSWORD);
        controller = ControllerFactory.getController(app);
    }

    @Test
    public void servicesComeInPagesAndBySearch() {
        Answer<ServiceBaseDtoList> first = new Answer<>();
        controller.getServiceController().getEntityList(first, 0, 10);
        assertEquals(10, first.await().getServiceBaseDtos().size());

        Answer<ServiceBaseDtoList> second = new Answer<>();
        controller.getServiceController().getEntityList(second, 10, 10);
        assertEquals(3, second.await().getServiceBaseDtos().size());

        Answer<ServiceBaseDtoList> found = new Answer<>();
        controller.getServiceSearchController("kazan").getEntityList(found, 0, 10);
        for (ServiceBaseDto service : found.await().getServiceBaseDtos()) {
            assertTrue(service.getName(), service.getName().contains("Kazan"));
        }
        assertEquals(2, found.data.getServiceBaseDtos().size());
    }

    @Test
    public void aChannelIsLookedUpByIdAsItsKind() {
        Answer<ServiceDto> channel = new Answer<>();
        controller.getServiceController().getChannelById(channel, 101L);
        ServiceDto service = channel.await();
        assertTrue(service instanceof DataChannelServiceDto);
        assertEquals("Moscow PoP", ((DataChannelServiceDto) service).getFirstSapName());
        assertEquals(2, service.getProfiles().size());

        Answer<ServiceDto> access = new Answer<>();
        controller.getServiceController().getChannelById(access, 104L);
        assertEquals("Novosibirsk DC gateway", ((AvailabilityServiceDto) access.await()).getSapName());
    }

    @Test
    public void aFoundChannelIsCachedAndAMissingOneIs404() {
        Answer<ServiceDto> first = new Answer<>();
        controller.getServiceController().getChannelById(first, 105L);
        first.await();
        Answer<ServiceDto> again = new Answer<>();
        controller.getServiceController().getChannelById(again, 105L);
        assertSame(first.data, again.data);

        Answer<ServiceDto> missing = new Answer<>();
        controller.getServiceController().getChannelById(missing, 999L);
        assertEquals(HttpStatus.NOT_FOUND, ((HttpClientErrorException) missing.awaitError()).getStatusCode());
    }

    @Test
    public void statisticsCountEveryStatus() {
        Answer<ProfileStatusStatistics> statistics = new Answer<>();
        controller.getProfileController().getProfileStatusStatistics(statistics);
        ProfileStatusStatistics data = statistics.await();
        assertEquals(ServiceStatusEnum.values().length, data.getStatistics().size());
        int profiles = 0;
        for (int count : data.getStatistics().values()) {
            profiles += count;
        }
        assertEquals(22, profiles);
        int diffs = 0;
        for (int diff : data.getDiffs().values()) {
            diffs += diff;
        }
        assertEquals(0, diffs);
    }

    @Test
    public void aWrongPasswordEndsIn401() throws Exception {
        StandIn.configure(RuntimeEnvironment.getApplication(), "wrong");
        Answer<ServiceBaseDtoList> answer = new Answer<>();
        controller.getServiceController().getEntityList(answer, 0, 10);
        assertEquals(HttpStatus.UNAUTHORIZED, ((HttpClientErrorException) answer.awaitError()).getStatusCode());
    }
}

package com.dalvarix.ticket.pwkyc.hcp.bean;

import java.util.List;

/** The train query's answer: a status (200 when found) and the trains in result.list. */
public final class TrainSearchResult {
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    /** The answer's payload: the trains between the two stations. */
    public static final class Result {
        private List<TrainTicketBean> list;

        public List<TrainTicketBean> getList() {
            return list;
        }
    }
}

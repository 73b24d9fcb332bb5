/*
 * Draws one metric of a profile (the app's ChartValuesDto as JSON) into #chart_container: the rx
 * and tx values against their timestamps and the red and yellow threshold lines; noDataText when
 * there are no values.
 */
function UpdateChart(data, noDataText) {
    var container = wQuery('#chart_container');
    container.empty();
    var paper = Raphael(container[0], container.width() || 320, container.height() || 160);
    if (!data.timestamps || data.timestamps.length === 0) {
        paper.text(paper.width / 2, paper.height / 2, noDataText).attr({fill: '#aaaaaa', 'font-size': 14});
        return paper;
    }
    function numbers(line) {
        var points = [];
        for (var i = 0; line && i < line.length; i++) {
            points.push([Number(line[i][0]), Number(line[i][1])]);
        }
        return points;
    }
    function time(stamp) {
        var date = new Date(stamp);
        return date.getHours() + ':' + ('0' + date.getMinutes()).slice(-2);
    }
    return RaphaelCharts.lineChart(paper, {
        x: data.timestamps,
        series: [{values: data.rx, color: '#ffab55'}, {values: data.tx, color: '#70b6d8'}],
        lines: [{points: numbers(data.redLine), color: '#d32f2f'}, {points: numbers(data.yellowLine), color: '#e8c31a'}],
        minX: data.startStamp || data.timestamps[0],
        maxX: data.endStamp || data.timestamps[data.timestamps.length - 1],
        minY: data.minValue || 0,
        maxY: data.maxValue || 1,
        labelX: time,
        labelY: function (value) {
            return Math.round(value * 100) / 100;
        }
    });
}
